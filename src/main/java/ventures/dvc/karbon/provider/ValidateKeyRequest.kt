/*
 * Wraps the key that a ValidateKeyProvider checks against the server.
 */
package ventures.dvc.karbon.provider

data class ValidateKeyRequest(val key: ForecastKey)
