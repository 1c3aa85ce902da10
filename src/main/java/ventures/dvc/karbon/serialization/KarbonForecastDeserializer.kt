package ventures.dvc.karbon.serialization

import ventures.dvc.karbon.forecast.KarbonForecast

/** Reads a forecast from the response body; the library's caller hands in its implementation. */
fun interface KarbonForecastDeserializer {
  /**
   * A throw here comes back as ForecastError.Generic in the tests.
   */
  suspend operator fun invoke(body: suspend () -> String): KarbonForecast
}
