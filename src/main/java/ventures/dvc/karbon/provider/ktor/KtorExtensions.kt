/*
 * Ktor helpers that put a forecast hash into If-None-Match, test response status codes, and read
 * the ETag back as a forecast hash.
 */
package ventures.dvc.karbon.provider.ktor

import io.ktor.client.statement.HttpResponse
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import ventures.dvc.karbon.provider.ForecastHash
import ventures.dvc.karbon.provider.toIfNoneMatchHeaderValue

fun HeadersBuilder.ifNoneMatch(hash: ForecastHash) {
  this.set(HttpHeaders.IfNoneMatch, hash.toIfNoneMatchHeaderValue())
}

fun HttpResponse.isOk() = this.status == HttpStatusCode.OK

fun HttpResponse.isNotModified() = this.status == HttpStatusCode.NotModified

fun HttpResponse.isNotFound() = this.status == HttpStatusCode.NotFound

/**
 * A missing or blank ETag yields ForecastHash.None, so Hash never wraps blank text.
 */
fun HttpResponse.forecastHash() = headers[HttpHeaders.ETag]?.let { etag ->
  if (etag.isNotBlank()) ForecastHash.Hash(etag) else ForecastHash.None
} ?: ForecastHash.None
