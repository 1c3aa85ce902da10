/*
 * Outcome of checking a key: Valid keeps the hash, Modified carries the server's new hash, and
 * None carries only the location, as for a missing file.
 */
package ventures.dvc.karbon.provider

import ventures.dvc.karbon.location.ForecastLocation

sealed interface ValidateKeyResponse {
  data class Valid(val location: ForecastLocation, val hash: ForecastHash) : ValidateKeyResponse

  data class Modified(val location: ForecastLocation, val hash: ForecastHash.Hash) : ValidateKeyResponse

  data class None(val location: ForecastLocation) : ValidateKeyResponse
}
