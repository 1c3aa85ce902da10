/*
 * Holds a forecast's emissions, as a deserializer reads them.
 */
package ventures.dvc.karbon.forecast

data class KarbonForecast(val emissions: List<Emission>)
