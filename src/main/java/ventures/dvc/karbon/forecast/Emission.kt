package ventures.dvc.karbon.forecast

import java.time.Instant

/** The emission rating, in gCO2e/kWh, from [time] on. */
data class Emission(val time: Instant, val rating: Double)
