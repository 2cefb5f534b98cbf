package com.dormeno.bookstore.testing

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository
import com.dormeno.bookstore.utils.datastore.DataStoreModule
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import com.dormeno.bookstore.MainActivity
import com.dormeno.bookstore.media.MediaPlayerService
import org.junit.Rule
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Runs the program as Android starts it (App from the manifest, then MainActivity) against the
 * shop's server in stubs/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {
    init {
        System.setProperty("bookstore.server", StubServer.shared.url)
    }

    @get:Rule(order = 0)
    val beforeStart = object : ExternalResource() {
        override fun before() {
            mediaService = bindMediaPlayerService()
            // The DataStore outlives a test in the same sandbox: each starts as a fresh install
            dataStore.clear()
            beforeLaunch()
        }
    }

    /** The player service that MainActivity's media browser binds to. */
    lateinit var mediaService: MediaPlayerService

    /** What the device holds before the program starts: nothing, unless a test says otherwise. */
    open fun beforeLaunch() {}

    val dataStore by lazy { AppDataStoreRepository(DataStoreModule.provideAppDataStore(ApplicationProvider.getApplicationContext())) }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /** Clicks the first clickable node that shows this text, also where a list or sheet leaves it partly off screen. */
    fun click(text: String) = compose.onAllNodes(hasText(text) and hasClickAction()).onFirst().performSemanticsAction(SemanticsActions.OnClick)

    /** The clickable nodes that show no text, such as pictures, in screen order. */
    fun imageButtons() = compose.onAllNodes(hasClickAction() and !hasText("", substring = true))

    /**
     * Waits in real time for work on other threads (storage, search, the player) that the test
     * clock of compose.waitUntil does not wait for; the main thread's clock keeps pace.
     */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in 15 s" }
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** Waits until some node shows this text. */
    fun waitForText(text: String, timeoutMillis: Long = 15_000) = compose.waitUntil(timeoutMillis) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }
}
