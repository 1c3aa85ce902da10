/*
 * Failures of a forecast fetch: an unexpected exception, a missing location, or an unavailable
 * service with its reason.
 */
package ventures.dvc.karbon.provider

import ventures.dvc.karbon.location.ForecastLocation

sealed interface ForecastError {
  data class Generic(val cause: Throwable) : ForecastError

  data class LocationNotFound(val location: ForecastLocation) : ForecastError

  data class NotAvailable(val location: ForecastLocation, val reason: String) : ForecastError
}
