/*
 * Identifies a fetched forecast by its location and ETag hash.
 */
package ventures.dvc.karbon.provider

import ventures.dvc.karbon.location.ForecastLocation

data class ForecastKey(val location: ForecastLocation, val hash: ForecastHash)
