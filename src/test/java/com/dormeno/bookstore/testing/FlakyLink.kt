package com.dormeno.bookstore.testing

import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/**
 * A local link to the shop's server that can go down and come back while the server keeps its
 * state: while down it drops every connection, open ones included.
 */
class FlakyLink(private val server: StubServer = StubServer.shared) {
    private val listener = ServerSocket(0)
    private val open = CopyOnWriteArrayList<Socket>()
    val url = "http://127.0.0.1:${listener.localPort}/"

    @Volatile
    var down = false
        set(value) {
            field = value
            if (value) open.forEach { it.close() }
        }

    init {
        thread(isDaemon = true) {
            while (true) {
                val client = listener.accept()
                if (down) client.close() else connect(client)
            }
        }
    }

    private fun connect(client: Socket) {
        val upstream = Socket("127.0.0.1", server.port)
        open += listOf(client, upstream)
        fun pipe(from: Socket, to: Socket) = thread(isDaemon = true) {
            runCatching { from.getInputStream().copyTo(to.getOutputStream()) }
            from.close()
            to.close()
            open -= setOf(from, to)
        }
        pipe(client, upstream)
        pipe(upstream, client)
    }
}
