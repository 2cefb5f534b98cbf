package com.dormeno.bookstore

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dormeno.bookstore.testing.StubServer
import com.dormeno.bookstore.testing.bindMediaPlayerService
import com.dormeno.bookstore.testing.logIn
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command of the README, not a test: starts the shop's server from stubs/, then the
 * program as Android would (App from the manifest, then the launcher activity), lets it run a few
 * seconds and writes what the screen shows to target/screens/start.png. With -Dstart.login=e-mail:password
 * it first signs that user in, so the program starts with a stored access token.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramStart {

    @Test
    fun start() {
        val server = StubServer.shared
        System.setProperty("bookstore.server", server.url)
        println("shop server: ${server.url}")
        val context: Context = ApplicationProvider.getApplicationContext()
        System.getProperty("start.login")?.split(":", limit = 2)?.let { (email, password) -> logIn(email, password) }

        bindMediaPlayerService()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        ActivityScenario.launch<Activity>(launch).use { scenario ->
            repeat(50) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(100)
            }
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                val file = File("target/screens/start.png").absoluteFile
                file.parentFile!!.mkdirs()
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("screen of ${activity.javaClass.simpleName}: $file")
            }
        }
    }
}
