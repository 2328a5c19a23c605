/*
 * A JDK HTTP server on the loopback address that hands every request to the given respond
 * function. Before answering, it records the method, path, lowercased headers and body of each
 * request, so tests can inspect them afterwards. send is the helper those functions use to answer.
 */
package ch.ubique.libs.net

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/** A JDK HTTP server on the loopback address for the loader tests; it records each request it answers. */
class LocalHttpServer(private val respond: (HttpExchange) -> Unit) : AutoCloseable {
    /**
     * A snapshot of one request, taken before respond runs.
     */
    class Request(val method: String, val path: String, val headers: Map<String, String>, val body: String)

    /**
     * Appended on the server's handler thread and read from the test thread, hence a copy-on-write
     * list.
     */
    val requests = CopyOnWriteArrayList<Request>()
    /**
     * Port 0 takes a free port and backlog 0 the system default; start at the end makes the server
     * answer as soon as it is constructed.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            val headers = exchange.requestHeaders.mapValues { it.value.joinToString(",") }.mapKeys { it.key.lowercase() }
            requests += Request(exchange.requestMethod, exchange.requestURI.path, headers, exchange.requestBody.readBytes().decodeToString())
            respond(exchange)
            // Closing ends the exchange even when respond wrote no body.
            exchange.close()
        }
        start()
    }

    /**
     * Uses the port actually bound, known only after creation.
     */
    fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    override fun close() = server.stop(0)
}

fun HttpExchange.send(status: Int, body: ByteArray, vararg headers: Pair<String, String>) {
    headers.forEach { (name, value) -> responseHeaders.add(name, value) }
    // Length -1 tells the JDK server there is no body; headers must be added before this call,
    // which sends them.
    sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
    if (body.isNotEmpty()) responseBody.write(body)
}
