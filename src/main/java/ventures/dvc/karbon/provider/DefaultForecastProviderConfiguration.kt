/*
 * Builds a location's URL as base/name.json, so "de" gives base/de.json.
 */
package ventures.dvc.karbon.provider

import ventures.dvc.karbon.location.ForecastLocation

internal class DefaultForecastProviderConfiguration(private val forecastsBaseUrl: String) :
  ForecastProviderConfiguration {
  override fun forecastsUrl(location: ForecastLocation) = "$forecastsBaseUrl/${location.name}.json"
}
