/*
 * Adapts a base ForecastProviderConfiguration, freshly built by default, into the Ktor-specific
 * configuration type via a factory function.
 */
package ventures.dvc.karbon.provider

interface KtorForecastProviderConfiguration : ForecastProviderConfiguration

fun KtorForecastProviderConfiguration(
  baseConfiguration: ForecastProviderConfiguration = ForecastProviderConfiguration(),
): KtorForecastProviderConfiguration = DefaultKtorForecastProviderConfiguration(baseConfiguration)
