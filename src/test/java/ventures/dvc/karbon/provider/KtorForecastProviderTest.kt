/*
 * Each test instance starts a local forecast stub on a free port, serving a fresh temp folder,
 * with a deserializer that reads the whole body as one rating. serve writes only de.json, so fr
 * always gets a 404, and servedETag reads the ETag the stub sends for de.json's current contents,
 * for comparing keys. The tests cover fetching, key checks through the ETag, and how HTTP and
 * parse failures map to errors. stop runs after each test to free the port and the folder.
 */
package ventures.dvc.karbon.provider

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import java.time.Instant
import kotlin.io.path.createTempDirectory
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlinx.coroutines.runBlocking
import startForecastServer
import ventures.dvc.karbon.forecast.Emission
import ventures.dvc.karbon.forecast.KarbonForecast
import ventures.dvc.karbon.location.ForecastLocation

class KtorForecastProviderTest {
  private val folder = createTempDirectory().toFile()
  private val server = startForecastServer(0, folder)
  private val baseUrl = "http://127.0.0.1:${server.address.port}/forecasts"
  private val de = ForecastLocation("de")
  private val fr = ForecastLocation("fr")

  // The body is one rating.
  private fun provider(url: String = baseUrl) = KtorForecastProvider(
    serializer = { body -> KarbonForecast(listOf(Emission(Instant.EPOCH, body().toDouble()))) },
    configuration = KtorForecastProviderConfiguration(ForecastProviderConfiguration(url)),
  )

  private fun serve(body: String) = File(folder, "de.json").writeText(body)

  /**
   * A plain GET that reads the stub's quoted SHA-256 ETag of de.json's current bytes.
   */
  private fun servedETag() = ForecastHash.Hash(URI("$baseUrl/de.json").toURL().openConnection().getHeaderField("ETag"))

  @AfterTest
  fun stop() {
    server.stop(0)
    folder.deleteRecursively()
  }

  @Test
  fun fetchesAForecast() = runBlocking {
    serve("312.5")
    val provider = provider()
    val forecast = provider(ForecastRequest(de)).getOrNull()
    assertEquals(ForecastResponse(ForecastKey(de, servedETag()), listOf(Emission(Instant.EPOCH, 312.5))), forecast)
    assertEquals(ForecastError.LocationNotFound(fr), provider(ForecastRequest(fr)).leftOrNull())
  }

  @Test
  fun validatesAKey() = runBlocking {
    serve("312.5")
    val provider = provider()
    val key = provider(ForecastRequest(de)).getOrNull()!!.key
    // Unchanged bytes give a matching If-None-Match, which the stub answers with 304; this is
    // expected as Valid.
    assertEquals(ValidateKeyResponse.Valid(de, key.hash), provider(ValidateKeyRequest(key)))
    serve("300")
    // New bytes give a new ETag, so the old key is expected as Modified with the fresh hash.
    assertEquals(ValidateKeyResponse.Modified(de, servedETag()), provider(ValidateKeyRequest(key)))
    // ForecastHash.None sends an empty If-None-Match, which matches no ETag.
    assertIs<ValidateKeyResponse.Modified>(provider(ValidateKeyRequest(ForecastKey(de, ForecastHash.None))))
    assertEquals(ValidateKeyResponse.None(fr), provider(ValidateKeyRequest(ForecastKey(fr, key.hash))))
  }

  @Test
  fun errorPaths() = runBlocking<Unit> {
    val unavailable = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    // Every path gets a 503 with no body, which is what the -1 length sends.
    unavailable.createContext("/") { it.sendResponseHeaders(503, -1); it.close() }
    unavailable.start()
    val elsewhere = provider("http://127.0.0.1:${unavailable.address.port}")
    assertEquals(ForecastError.NotAvailable(de, "Service Unavailable"), elsewhere(ForecastRequest(de)).leftOrNull())
    unavailable.stop(0) // nothing listens there now
    assertIs<ForecastError.Generic>(elsewhere(ForecastRequest(de)).leftOrNull())
    // A failed validation request is expected as None, since ValidateKeyResponse has no error
    // case.
    assertEquals(ValidateKeyResponse.None(de), elsewhere(ValidateKeyRequest(ForecastKey(de, ForecastHash.None))))
    serve("not a rating")
    assertIs<ForecastError.Generic>(provider()(ForecastRequest(de)).leftOrNull())
  }
}
