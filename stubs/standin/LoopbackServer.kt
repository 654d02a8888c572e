// Stand-in for the app's servers: the app backend (ad config) and the image-effect service (access
// token here, the effect routes in ImageEffectRoutes), as a small HTTP server on 127.0.0.1 built on
// the JDK's com.sun.net.httpserver. Its threads are daemons, so it ends with the JVM that started it.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class LoopbackServer private constructor(
    /** The ad config answers data 1 when true, 0 when false. */
    private val adsOn: Boolean,
    port: Int,
) {
    private val executor: ExecutorService = Executors.newCachedThreadPool { task ->
        Thread(task, "loopback-server").apply { isDaemon = true }
    }
    private val server: HttpServer =
        HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** Issued access tokens and when each expires (ms since the epoch). */
    private val tokens = ConcurrentHashMap<String, Long>()

    /** The origin to give the app as `pika.server`, e.g. http://127.0.0.1:41234. */
    val baseUrl: String
        get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.executor = executor
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath
        val rawQuery = exchange.requestURI.rawQuery
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val (status, json) = try {
            when (path) {
                AD_CONFIG_PATH ->
                    if (exchange.requestMethod == "POST") 200 to adConfig() else 405 to error(405, "POST only")
                TOKEN_PATH -> token(rawQuery, body)
                else -> ImageEffectRoutes.answer(path, rawQuery, body, ::tokenValid)?.let { 200 to it }
                    ?: (404 to error(404, "no route $path"))
            }
        } catch (e: Exception) {
            500 to error(500, e.toString().replace("\"", "'"))
        }
        val bytes = json.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun adConfig() = "{\"code\":200,\"msg\":\"success\",\"data\":${if (adsOn) 1 else 0}}"

    /** Client-credentials grant: a fresh token and its lifetime in seconds. */
    private fun token(rawQuery: String?, body: String): Pair<Int, String> {
        val grant = field(rawQuery, "grant_type") ?: field(body, "grant_type")
        val clientId = field(rawQuery, "client_id") ?: field(body, "client_id")
        if (grant != "client_credentials" || clientId.isNullOrEmpty()) {
            return 400 to "{\"error\":\"invalid_client\",\"error_description\":\"unknown client id or grant type\"}"
        }
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = System.currentTimeMillis() + TOKEN_LIFETIME_SECONDS * 1000
        return 200 to "{\"access_token\":\"$token\",\"expires_in\":$TOKEN_LIFETIME_SECONDS}"
    }

    /** True for a token this server issued that has not expired. */
    fun tokenValid(token: String?): Boolean {
        val expires = tokens[token ?: return false] ?: return false
        return expires > System.currentTimeMillis()
    }

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    private fun error(code: Int, msg: String) = "{\"code\":$code,\"msg\":\"$msg\",\"data\":null}"

    /** The URL-decoded value of [name] in a `a=1&b=2` string, or null. */
    private fun field(form: String?, name: String): String? =
        form?.split('&')?.firstOrNull { it.substringBefore('=') == name }
            ?.substringAfter('=', "")?.let { URLDecoder.decode(it, "UTF-8") }

    companion object {
        /** The path the launcher posts its ad config request to. */
        const val AD_CONFIG_PATH = "/app/apiSys/appApi/adConfigVersion"
        /** The token route of the image-effect service. */
        const val TOKEN_PATH = "/oauth/2.0/token"
        const val TOKEN_LIFETIME_SECONDS = 30L * 24 * 3600

        /** Starts a server on [port] (0: a free one) answering ads on or off. */
        fun start(adsOn: Boolean, port: Int = 0): LoopbackServer {
            var started: LoopbackServer? = null
            var failure: Throwable? = null
            // HttpServer's dispatcher thread takes the daemon flag of the thread that starts it.
            val starter = Thread {
                try {
                    started = LoopbackServer(adsOn, port).apply { server.start() }
                } catch (e: Throwable) {
                    failure = e
                }
            }
            starter.isDaemon = true
            starter.start()
            starter.join()
            failure?.let { throw it }
            return started!!
        }

        /** Runs the server on its own: `standin.LoopbackServer [on|off] [port]`; it runs until killed. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.getOrNull(0) != "off", args.getOrNull(1)?.toInt() ?: 0)
            println("pika.server=${server.baseUrl} (ads ${if (args.getOrNull(0) != "off") "on" else "off"})")
            Thread.currentThread().join()
        }
    }
}
