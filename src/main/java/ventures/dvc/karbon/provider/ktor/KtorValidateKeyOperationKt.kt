@file:JvmName("KtorValidateKeyOperationKt")

package ventures.dvc.karbon.provider.ktor

import io.ktor.client.statement.HttpResponse
import ventures.dvc.karbon.location.ForecastLocation
import ventures.dvc.karbon.provider.ForecastHash
import ventures.dvc.karbon.provider.ValidateKeyResponse

internal fun HttpResponse.toModifiedOrNone(location: ForecastLocation): ValidateKeyResponse {
    return when (val hash = this.forecastHash()) {
        is ForecastHash.Hash -> ValidateKeyResponse.Modified(location, hash)
        ForecastHash.None -> ValidateKeyResponse.None(location)
    }
}
