/*
 * Asks a KarbonForecastProvider for one location's forecast.
 */
package ventures.dvc.karbon.provider

import ventures.dvc.karbon.location.ForecastLocation

data class ForecastRequest(val location: ForecastLocation)
