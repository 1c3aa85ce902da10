package ventures.dvc.karbon.provider

fun KtorForecastProviderConfiguration(
  baseConfiguration: ForecastProviderConfiguration = ForecastProviderConfiguration(),
): KtorForecastProviderConfiguration = DefaultKtorForecastProviderConfiguration(baseConfiguration)
