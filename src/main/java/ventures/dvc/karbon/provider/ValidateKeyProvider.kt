/*
 * Checks whether a previously fetched forecast key is still current.
 */
package ventures.dvc.karbon.provider

interface ValidateKeyProvider {
  suspend operator fun invoke(request: ValidateKeyRequest): ValidateKeyResponse
}
