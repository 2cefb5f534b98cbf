package com.dormeno.bookstore.testing

import java.io.File
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * Runs stubs/server/shop_server.py on a free local port for the tests and keeps what it prints
 * (the mails and codes it "sends").
 */
class StubServer(tokenTtlSeconds: Int = 3600) {
    val output = CopyOnWriteArrayList<String>()
    val port = ServerSocket(0).use { it.localPort }
    val url: String
    private val process: Process

    init {
        process = ProcessBuilder(
            "python3", File("stubs/server/shop_server.py").absolutePath,
            "--port", "$port", "--token-ttl", "$tokenTtlSeconds"
        ).redirectError(ProcessBuilder.Redirect.DISCARD).start()
        val ready = java.util.concurrent.CountDownLatch(1)
        Thread {
            process.inputStream.bufferedReader().forEachLine { line ->
                output.add(line)
                if ("listening" in line) ready.countDown()
            }
        }.apply { isDaemon = true }.start()
        check(ready.await(60, TimeUnit.SECONDS)) { "the stub server did not start" }
        url = "http://127.0.0.1:$port/"
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
    }

    /** The last code the server "sent" to this address, read from its output. */
    fun codeSentTo(address: String): String =
        output.last { "to=$address" in it && "code=" in it }.substringAfter("code=").trim()

    fun stop() = process.destroy()

    companion object {
        /** One server for the whole run. */
        val shared: StubServer by lazy { StubServer() }
    }
}
