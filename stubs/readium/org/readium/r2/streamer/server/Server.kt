// Small local stand-in for the EPUB toolkit (org.readium.r2.*), written for this project from
// App.kt (`Server(port, context)`, `start()`, `stop()`, `isAlive`) and MainViewModel
// (`server.addPublication(publication, userPropertiesFile): URL`).
// A minimal HTTP/1.1 server (GET/HEAD, one request per connection) on 127.0.0.1.
package org.readium.r2.streamer.server

import android.content.Context
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.util.mediaTypeForPath
import org.readium.r2.shared.util.percentDecodePath
import org.readium.r2.shared.util.percentEncodePath

/**
 * Serves the resources of added publications at `http://127.0.0.1:<port>/<file name>/<href>`,
 * straight from their EPUB files.
 */
class Server(val port: Int, private val context: Context) {

    private val publications = ConcurrentHashMap<String, Publication>()
    private val userPropertiesFiles = ConcurrentHashMap<String, File>()

    @Volatile
    private var serverSocket: ServerSocket? = null

    @Volatile
    private var acceptThread: Thread? = null
    private var workers: ThreadPoolExecutor? = null

    /** True between a successful [start] and [stop]. */
    val isAlive: Boolean
        get() {
            val socket = serverSocket
            return socket != null && !socket.isClosed && acceptThread?.isAlive == true
        }

    /** Binds 127.0.0.1:[port] and starts serving. Throws [IOException] if the port cannot be bound. */
    @Synchronized
    @Throws(IOException::class)
    fun start() {
        if (isAlive) return
        val socket = ServerSocket()
        try {
            socket.reuseAddress = true
            socket.bind(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port))
        } catch (e: IOException) {
            socket.close()
            throw e
        }
        val pool = ThreadPoolExecutor(MAX_WORKERS, MAX_WORKERS, 30, TimeUnit.SECONDS, ArrayBlockingQueue(MAX_QUEUED)) { runnable ->
            Thread(runnable, "r2-server-worker").apply { isDaemon = true }
        }
        pool.allowCoreThreadTimeOut(true)
        val thread = Thread({ acceptLoop(socket, pool) }, "r2-server-$port").apply { isDaemon = true }
        serverSocket = socket
        workers = pool
        acceptThread = thread
        thread.start()
    }

    @Synchronized
    fun stop() {
        try {
            serverSocket?.close()
        } catch (e: IOException) {
            // already closed
        }
        workers?.shutdownNow()
        acceptThread?.interrupt()
        serverSocket = null
        workers = null
        acceptThread = null
    }

    /**
     * Makes [publication]'s resources available and returns their base URL
     * (`http://127.0.0.1:<port>/<file name>/`); a resource is at base + href without its leading "/".
     * [userPropertiesFile] is kept and served as `<base>UserProperties.json` when it exists, and
     * its properties are applied to each HTML resource served.
     */
    fun addPublication(publication: Publication, userPropertiesFile: File?): URL {
        val name = (publication.fetcher?.name ?: publication.metadata.identifier ?: publication.metadata.title)
            .replace(Regex("[^A-Za-z0-9._-]"), "_")
            .ifEmpty { "publication" }
        publications[name] = publication
        if (userPropertiesFile != null) userPropertiesFiles[name] = userPropertiesFile else userPropertiesFiles.remove(name)
        return URL("http://127.0.0.1:$port/${percentEncodePath(name)}/")
    }

    private fun acceptLoop(socket: ServerSocket, pool: ThreadPoolExecutor) {
        while (!socket.isClosed) {
            val client = try {
                socket.accept()
            } catch (e: IOException) {
                break
            }
            try {
                pool.execute { handle(client) }
            } catch (e: RejectedExecutionException) {
                closeQuietly(client)
            }
        }
    }

    private fun handle(client: Socket) {
        try {
            client.soTimeout = 15_000
            val input = BufferedInputStream(client.getInputStream())
            val out = BufferedOutputStream(client.getOutputStream())
            val requestLine = readLine(input) ?: return
            // Header lines are read and discarded, so a Range request still gets the whole
            // resource with status 200, unlike the Readium server, which answers byte ranges with
            // partial content.
            for (i in 0 until MAX_HEADERS) {
                val header = readLine(input) ?: break
                if (header.isEmpty()) break
            }
            val parts = requestLine.split(' ')
            if (parts.size < 2) return respond(out, 400, "Bad Request", TEXT, "Bad Request".toByteArray(), false)
            val method = parts[0]
            if (method != "GET" && method != "HEAD") {
                return respond(out, 405, "Method Not Allowed", TEXT, "Method Not Allowed".toByteArray(), false)
            }
            val head = method == "HEAD"
            val path = percentDecodePath(parts[1].substringBefore('?').substringBefore('#')).removePrefix("/")
            val name = path.substringBefore('/')
            val href = "/" + path.substringAfter('/', "")
            val publication = publications[name]
            val body: ByteArray?
            val type: String
            if (publication != null && href == "/UserProperties.json" && userPropertiesFiles[name]?.isFile == true) {
                body = userPropertiesFiles[name]?.readBytes()
                type = "application/json"
            } else {
                type = publication?.linkWithHref(href)?.type ?: mediaTypeForPath(href)
                val resource = if (href.length > 1) publication?.get(href) else null
                // HTML resources only get a style element carrying the saved user properties,
                // whereas the Readium server also injects its ReadiumCSS style sheets and scripts
                // into each HTML resource.
                body = if (resource != null && (type == "application/xhtml+xml" || type == "text/html")) {
                    withUserProperties(resource, userPropertiesFiles[name])
                } else resource
            }
            if (body == null) return respond(out, 404, "Not Found", TEXT, "Not Found".toByteArray(), head)
            respond(out, 200, "OK", if (type.startsWith("text/")) "$type; charset=utf-8" else type, body, head)
        } catch (e: IOException) {
            // client went away
        } finally {
            closeQuietly(client)
        }
    }

    /**
     * [page] with the user's properties, as [userProperties] holds them now (a JSON array of
     * {"name", "value"}), set on its root element by a style sheet at the end of its head; a
     * property with an empty value is left to the book.
     */
    private fun withUserProperties(page: ByteArray, userProperties: File?): ByteArray {
        if (userProperties?.isFile != true) return page
        val properties = JSONArray(userProperties.readText())
        val declarations = (0 until properties.length()).map { properties.getJSONObject(it) }
            .filter { it.optString("value").isNotEmpty() }
            .joinToString(" ") { "${it.getString("name")}: ${it.getString("value")};" }
        val html = String(page, Charsets.UTF_8)
        val headEnd = html.indexOf("</head>", ignoreCase = true).takeIf { it >= 0 } ?: return page
        return (html.substring(0, headEnd) + "<style>html { $declarations }</style>" + html.substring(headEnd)).toByteArray(Charsets.UTF_8)
    }

    private fun respond(out: OutputStream, status: Int, reason: String, type: String, body: ByteArray, head: Boolean) {
        // Every reply says Connection: close and handle closes the socket after one request,
        // whereas the NanoHTTPD-based Readium server keeps connections alive for further requests.
        val header = "HTTP/1.1 $status $reason\r\n" +
            "Content-Type: $type\r\n" +
            "Content-Length: ${body.size}\r\n" +
            "Cache-Control: no-cache\r\n" +
            "Access-Control-Allow-Origin: *\r\n" +
            "Connection: close\r\n\r\n"
        out.write(header.toByteArray(Charsets.ISO_8859_1))
        if (!head) out.write(body)
        out.flush()
    }

    private fun readLine(input: InputStream): String? {
        val line = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b == -1) return if (line.size() == 0) null else String(line.toByteArray(), Charsets.ISO_8859_1)
            if (b == '\n'.code) break
            if (line.size() >= MAX_LINE) throw IOException("Request line too long")
            line.write(b)
        }
        return String(line.toByteArray(), Charsets.ISO_8859_1).trimEnd('\r')
    }

    private fun closeQuietly(socket: Socket) {
        try {
            socket.close()
        } catch (e: IOException) {
            // ignored
        }
    }

    private companion object {
        const val MAX_WORKERS = 4
        const val MAX_QUEUED = 64
        const val MAX_HEADERS = 100
        const val MAX_LINE = 8192
        const val TEXT = "text/plain; charset=utf-8"
    }
}
