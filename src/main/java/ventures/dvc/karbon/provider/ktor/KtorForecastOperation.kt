/*
 * Fetches a forecast for the request's location with a single GET and reports the outcome as an
 * Either. invoke guards fetchForecast against exceptions, and fetchForecast maps 200 to a
 * ForecastResponse keyed by location and ETag hash, 404 to LocationNotFound, and other statuses to
 * NotAvailable.
 */
package ventures.dvc.karbon.provider.ktor

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.left
import arrow.core.right
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import ventures.dvc.karbon.location.ForecastLocation
import ventures.dvc.karbon.provider.ForecastError
import ventures.dvc.karbon.provider.ForecastKey
import ventures.dvc.karbon.provider.ForecastRequest
import ventures.dvc.karbon.provider.ForecastResponse
import ventures.dvc.karbon.provider.KarbonForecastProvider
import ventures.dvc.karbon.provider.KtorForecastProviderConfiguration
import ventures.dvc.karbon.serialization.KarbonForecastDeserializer

class KtorForecastOperation(
  private val configuration: KtorForecastProviderConfiguration,
  private val serializer: KarbonForecastDeserializer,
  private val client: HttpClient,
) : KarbonForecastProvider {
  /**
   * Either.catch produces a nested Either; mapLeft turns a thrown exception into
   * ForecastError.Generic and flatMap flattens the nesting, so network and deserialization
   * failures arrive as Left values.
   */
  override suspend fun invoke(request: ForecastRequest): Either<ForecastError, ForecastResponse> =
    Either.catch { fetchForecast(request) }
      .mapLeft { ForecastError.Generic(it) }
      .flatMap { it }

  private suspend fun fetchForecast(
    request: ForecastRequest,
  ): Either<ForecastError, ForecastResponse> {
    val location = request.location
    val url = configuration.forecastsUrl(location)
    val response = client.get(url)

    // A 500, for example, falls to the else branch and becomes NotAvailable with the description
    // "Internal Server Error".
    return when {
      // Deserialization runs only for 200; if it throws, invoke reports it as Generic.
      response.isOk() -> response.deserializeToForecastResponse(location).right()
      response.isNotFound() -> ForecastError.LocationNotFound(location).left()
      else -> ForecastError.NotAvailable(location, response.status.description).left()
    }
  }

  private suspend fun HttpResponse.deserializeToForecastResponse(
    location: ForecastLocation,
  ): ForecastResponse = this
    .let { response ->
      serializer { response.bodyAsText() }
    }
    .let { deserialized ->
      ForecastResponse(
        key = ForecastKey(
          location = location,
          hash = forecastHash(),
        ),
        emissions = deserialized.emissions,
      )
    }
}
