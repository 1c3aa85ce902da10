/*
 * A fetched forecast's emissions, with the key for checking it later.
 */
package ventures.dvc.karbon.provider

import ventures.dvc.karbon.forecast.Emission

data class ForecastResponse(val key: ForecastKey, val emissions: List<Emission>)
