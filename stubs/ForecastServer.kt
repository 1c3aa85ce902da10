// A stand-in for the forecast file server: on 127.0.0.1 it serves a folder's <name>.json files
// under /forecasts/, for GET and HEAD, with a hash of each file's bytes as its ETag.

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.HexFormat

/** Starts the server on [port] (0 picks a free one). */
fun startForecastServer(port: Int, folder: File): HttpServer =
  HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
    createContext("/forecasts/") { exchange ->
      val file = File(folder, exchange.requestURI.path.removePrefix("/forecasts/"))
      if (!file.isFile) {
        exchange.sendResponseHeaders(404, -1)
      } else {
        val bytes = file.readBytes()
        val etag = "\"${HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes))}\""
        exchange.responseHeaders.set("ETag", etag)
        when {
          exchange.requestHeaders.getFirst("If-None-Match") == etag -> exchange.sendResponseHeaders(304, -1)
          exchange.requestMethod == "HEAD" -> exchange.sendResponseHeaders(200, -1)
          else -> {
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.write(bytes)
          }
        }
      }
      exchange.close()
    }
    start()
  }

/** `main(port, folder)` runs the server until stopped. */
fun main(args: Array<String>) {
  val server = startForecastServer(args[0].toInt(), File(args[1]))
  println("Serving ${args[1]} at http://127.0.0.1:${server.address.port}/forecasts")
}
