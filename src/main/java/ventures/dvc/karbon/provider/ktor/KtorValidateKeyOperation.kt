/*
 * Checks whether a cached forecast for a location is still current: invoke sends a conditional
 * HEAD request to the configured forecasts URL, maps the response status to Valid, Modified or
 * None, and turns any non-fatal failure into None.
 */
package ventures.dvc.karbon.provider.ktor

import arrow.core.nonFatalOrThrow
import io.ktor.client.HttpClient
import io.ktor.client.request.head
import io.ktor.client.statement.HttpResponse
import ventures.dvc.karbon.location.ForecastLocation
import ventures.dvc.karbon.provider.ForecastHash
import ventures.dvc.karbon.provider.KtorForecastProviderConfiguration
import ventures.dvc.karbon.provider.ValidateKeyProvider
import ventures.dvc.karbon.provider.ValidateKeyRequest
import ventures.dvc.karbon.provider.ValidateKeyResponse

public class KtorValidateKeyOperation(
    private val configuration: KtorForecastProviderConfiguration,
    private val client: HttpClient
) : ValidateKeyProvider {

    public override suspend fun invoke(request: ValidateKeyRequest): ValidateKeyResponse {
        return try {
            validateKey(request)
        } catch (t: Throwable) {
            // nonFatalOrThrow rethrows fatal throwables such as cancellation, so only recoverable
            // errors are reported as None.
            t.nonFatalOrThrow()
            ValidateKeyResponse.None(request.key.location)
        }
    }

    // HEAD request with If-None-Match; "not modified" means the known hash is still valid
    private suspend fun validateKey(request: ValidateKeyRequest): ValidateKeyResponse {
        val location = request.key.location
        val hash = request.key.hash
        val response = client.head(configuration.forecastsUrl(location)) {
            headers.ifNoneMatch(hash)
        }
        return when {
            // A successful response means the server sent changed content, so the new hash read
            // from that response decides between Modified and None.
            response.isOk() -> response.toModifiedOrNone(location)
            response.isNotModified() -> ValidateKeyResponse.Valid(location, hash)
            else -> ValidateKeyResponse.None(location)
        }
    }
}

internal fun HttpResponse.toModifiedOrNone(location: ForecastLocation): ValidateKeyResponse {
    return when (val hash = this.forecastHash()) {
        is ForecastHash.Hash -> ValidateKeyResponse.Modified(location, hash)
        // A response without a readable hash yields None rather than Modified.
        ForecastHash.None -> ValidateKeyResponse.None(location)
    }
}
