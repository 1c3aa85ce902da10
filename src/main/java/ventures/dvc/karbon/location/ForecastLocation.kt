package ventures.dvc.karbon.location

/** A forecast's location; its name is the forecast's file name, such as "de". */
data class ForecastLocation(val name: String)
