package ventures.dvc.karbon.provider

sealed interface ForecastHash {
  /** The ETag as the server sent it, quotes included. */
  data class Hash(val value: String) : ForecastHash

  /**
   * A key with no known ETag; validating it reports the server's current one.
   */
  data object None : ForecastHash
}

/** None gives "", which matches no ETag, so a key without a hash is never Valid. */
fun ForecastHash.toIfNoneMatchHeaderValue(): String = when (this) {
  is ForecastHash.Hash -> value
  ForecastHash.None -> ""
}
