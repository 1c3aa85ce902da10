package ventures.dvc.karbon.provider

import io.ktor.client.HttpClient
import ventures.dvc.karbon.provider.ktor.platform.platformHttpClient
import ventures.dvc.karbon.serialization.KarbonForecastDeserializer

interface KtorForecastProvider : KarbonForecastProvider, ValidateKeyProvider

/**
 * Create a KtorForecastProvider using the default Ktor HttpClient. If a different
 * configuration for that HttpClient is desired, provide a supplier function for
 * it.
 */
fun KtorForecastProvider(
  serializer: KarbonForecastDeserializer,
  clientFactory: () -> HttpClient = { platformHttpClient() },
  configuration: KtorForecastProviderConfiguration = KtorForecastProviderConfiguration(),
): KtorForecastProvider {
  // clientFactory is invoked exactly once per provider, so both delegated operations use the same
  // HttpClient instance.
  return DefaultKtorForecastProvider(
    serializer = serializer,
    client = clientFactory(),
    configuration = configuration,
  )
}
