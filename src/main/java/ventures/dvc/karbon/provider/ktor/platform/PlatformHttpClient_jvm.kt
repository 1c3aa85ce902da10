/*
 * Builds a Ktor HttpClient on the CIO engine and applies the caller's optional configuration
 * block.
 */
package ventures.dvc.karbon.provider.ktor.platform

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.cio.CIO

public fun platformHttpClient(config: HttpClientConfig<*>.() -> Unit = {}): HttpClient {
    return HttpClient(CIO) { config() }
}
