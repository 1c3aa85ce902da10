// `main(baseUrl, location names...)` fetches and prints each location's forecast, then validates its key.

import java.time.Instant
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import ventures.dvc.karbon.forecast.Emission
import ventures.dvc.karbon.forecast.KarbonForecast
import ventures.dvc.karbon.location.ForecastLocation
import ventures.dvc.karbon.provider.ForecastProviderConfiguration
import ventures.dvc.karbon.provider.ForecastRequest
import ventures.dvc.karbon.provider.KtorForecastProvider
import ventures.dvc.karbon.provider.KtorForecastProviderConfiguration
import ventures.dvc.karbon.provider.ValidateKeyRequest
import ventures.dvc.karbon.serialization.KarbonForecastDeserializer

/**
 * Expects the base URL in args[0] and location names after it; with no arguments, args[0] throws
 * before any request is made.
 */
fun main(args: Array<String>) = runBlocking {
  val provider = KtorForecastProvider(
    serializer = KarbonForecastDeserializer { body ->
      KarbonForecast(
        Json.parseToJsonElement(body()).jsonObject.getValue("Emissions").jsonArray.map {
          // Expects a body shaped like {"Emissions":[{"Time":…,"Rating":…}]}; getValue throws on a
          // missing field, Instant.parse needs an ISO-8601 instant, and double needs a numeric
          // Rating.
          val emission = it.jsonObject
          Emission(Instant.parse(emission.getValue("Time").jsonPrimitive.content), emission.getValue("Rating").jsonPrimitive.double)
        },
      )
    },
    configuration = KtorForecastProviderConfiguration(ForecastProviderConfiguration(args[0])),
  )
  for (name in args.drop(1)) {
    // Each name is fetched and reported on its own: Left prints the ForecastError, and Right
    // prints the key, then one Emission per line, then the key check.
    provider(ForecastRequest(ForecastLocation(name))).fold(
      { error -> println("$name: $error") },
      { forecast ->
        println("$name: ${forecast.key}\n${forecast.emissions.joinToString("\n")}")
        // The same provider object also takes a ValidateKeyRequest, so one instance both fetches
        // forecasts and checks keys.
        println("$name: ${provider(ValidateKeyRequest(forecast.key))}")
      },
    )
  }
}
