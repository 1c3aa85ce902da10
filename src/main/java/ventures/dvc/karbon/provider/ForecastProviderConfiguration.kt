/*
 * Maps a location to its forecast URL; the factory function wraps a base URL that defaults to a
 * public forecast store.
 */
package ventures.dvc.karbon.provider

import ventures.dvc.karbon.location.ForecastLocation

interface ForecastProviderConfiguration {
  fun forecastsUrl(location: ForecastLocation): String
}

fun ForecastProviderConfiguration(
  forecastsBaseUrl: String = "https://carbonawarecomputing.blob.core.windows.net/forecasts",
): ForecastProviderConfiguration = DefaultForecastProviderConfiguration(forecastsBaseUrl)
