/*
 * Assembles one provider from two operation objects through Kotlin interface delegation: forecast
 * calls go to KtorForecastOperation and key validation goes to KtorValidateKeyOperation, both
 * sharing the same configuration and HttpClient.
 */
package ventures.dvc.karbon.provider

import arrow.core.Either
import io.ktor.client.HttpClient
import ventures.dvc.karbon.provider.ktor.KtorForecastOperation
import ventures.dvc.karbon.provider.ktor.KtorValidateKeyOperation
import ventures.dvc.karbon.serialization.KarbonForecastDeserializer

internal class DefaultKtorForecastProvider(
  serializer: KarbonForecastDeserializer,
  client: HttpClient,
  configuration: KtorForecastProviderConfiguration,
) : KtorForecastProvider,
  KarbonForecastProvider by KtorForecastOperation(configuration, serializer, client),
  ValidateKeyProvider by KtorValidateKeyOperation(configuration, client)
