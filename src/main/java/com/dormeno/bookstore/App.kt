/*
 * Starts a Readium web server on a free local port when the process starts, and configures
 * Purchases with debug logs on. The app instance, the server and its running flag are published
 * through companion properties that only this class can set. onCreate must assign server before
 * startServer runs, because startServer reads it; onTerminate calls stopServer to reverse this.
 */
package com.dormeno.bookstore

import android.app.Application
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import dagger.hilt.android.HiltAndroidApp
import java.io.IOException
import java.net.ServerSocket
import org.readium.r2.streamer.server.Server

@HiltAndroidApp(Application::class)
class App : Hilt_App() {
    companion object {
        /** The running application, for code that has no context at hand. */
        lateinit var shared: App
            private set
        lateinit var server: Server
            private set
        var isServerStarted = false
            private set
        lateinit var R2DIRECTORY: String
            private set
    }

    private val r2Directory: String = ""

    override fun onCreate() {
        super.onCreate()
        shared = this

        // create a Readium WebServer
        val port: Int = run {
            // Binding port 0 lets the system choose a free port. The socket is closed at once so
            // that Server can bind that number, which localPort still reports after closing.
            val socket = ServerSocket(0)
            socket.close()
            socket.localPort
        }
        server = Server(port, applicationContext)

        // start server
        startServer()

        R2DIRECTORY = r2Directory
        Purchases.debugLogsEnabled = true
        Purchases.configure(
            PurchasesConfiguration.Builder(this, "goog_REVENUECAT_API_KEY").build()
        )

    }

    // make sure to quit server on Application exit
    override fun onTerminate() {
        super.onTerminate()

        stopServer()
    }

    /**
     * isServerStarted stays false if start throws IOException or the server is still not alive
     * afterwards. A server that is already alive is left as it is.
     */
    private fun startServer() {
        if (!server.isAlive) {
            try {
                server.start()
            } catch (e: IOException) {
                // do nothing
            }
            if (server.isAlive) {
                isServerStarted = true
            }
        }
    }

    private fun stopServer() {
        if (server.isAlive) {
            server.stop()
            isServerStarted = false
        }
    }
}
