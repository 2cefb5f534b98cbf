package com.dormeno.bookstore.media

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.SeekBar
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.offline.Download
import com.dormeno.bookstore.testing.AppTest
import com.dormeno.bookstore.testing.MediaSessionBridge
import com.dormeno.bookstore.testing.PaidBilling
import com.dormeno.bookstore.testing.RealTimeAudioTrack
import com.dormeno.bookstore.testing.find
import com.dormeno.bookstore.testing.openBook
import com.dormeno.bookstore.testing.signUpNewUser
import com.dormeno.bookstore.utils.formatTime
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Audio player jobs of a subscriber (billing set to paid by the test alone, a new account each),
 * with the shop's server in stubs/; the Listen button of a book's detail starts them. The book
 * plays its 20 s of sound in real time.
 */
@Config(shadows = [MediaSessionBridge.BridgedMediaSession::class, MediaSessionBridge.BridgedTransportControls::class,
    MediaSessionBridge.BridgedMediaController::class, RealTimeAudioTrack::class])
class PlayerTest : AppTest() {
    override fun beforeLaunch() {
        // The device is online, as the download manager checks
        val connectivity = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        PaidBilling.pay()
        signUpNewUser("Listener")
    }

    @After
    fun unpay() = PaidBilling.unpaid()

    private val player get() = mediaService.exoPlayer

    /** The positions that seeks took the player to, in order. */
    private val seeks = mutableListOf<Long>()

    private fun listen() {
        player.addListener(object : Player.Listener {
            override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
                if (reason == Player.DISCONTINUITY_REASON_SEEK) seeks += newPosition.positionMs
            }
        })
        openBook("lighthouse", "The Lighthouse Keeper")
        click("LISTEN")
        waitFor { player.isPlaying }
    }

    private fun clickIcon(description: String) =
        compose.onAllNodes(hasContentDescription(description) and hasClickAction()).onFirst().performSemanticsAction(SemanticsActions.OnClick)

    /** The player sheet's Back, beside the book's title. */
    private fun closePlayer() = compose.onAllNodes(hasContentDescription("Back") and hasAnySibling(hasText("The Lighthouse Keeper")))
        .onLast().performSemanticsAction(SemanticsActions.OnClick)

    /** The picture-only button beside Rewind. */
    private fun playPause() = compose.onNode(hasClickAction() and hasContentDescription("") and hasAnySibling(hasContentDescription("Rewind")))
        .performSemanticsAction(SemanticsActions.OnClick)

    /** Waits with the main thread's clock in step, as the player's time display needs. */
    private fun waitForNode(matcher: SemanticsMatcher) = waitFor { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    private fun seekedTo(positions: LongRange) = waitFor { seeks.lastOrNull()?.let { it in positions } == true }

    private fun chapter(name: String) {
        clickIcon("Chapters")
        waitForNode(hasText(name))
        click(name)
    }

    private val miniPlayer = hasText("The Lighthouse Keeper") and hasText("/ 00:20", substring = true) and hasClickAction()

    @Test
    fun listenPlaysTheBook() {
        // Times are lengths, whatever the time zone (this one is 5:30 h ahead)
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        try {
            listen()
            waitForText("/ 00:20")
            closePlayer()
            waitForNode(miniPlayer)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun listenAgainPausesAndResumesInPlace() {
        listen()
        chapter("2. Tending the Light")
        seekedTo(7_000L..7_000L)
        closePlayer()
        click("LISTEN")
        waitFor { !player.playWhenReady }
        closePlayer()
        click("LISTEN")
        waitFor { player.isPlaying }
        assertEquals(7_000L, seeks.last())
    }

    @Test
    fun controlsMoveThePlayback() {
        listen()
        playPause()
        waitFor { !player.playWhenReady }
        // 30 s on from the start of the 20 s book stops at its end, and 30 s back from there at its start
        clickIcon("Fast forward")
        seekedTo(19_000L..20_000L)
        clickIcon("Rewind")
        seekedTo(0L..0L)
        // A touch in the middle of the seek bar
        val seekBar = compose.activity.window.decorView.find<SeekBar>()!!
        val x = seekBar.paddingLeft + (seekBar.width - seekBar.paddingLeft - seekBar.paddingRight) / 2f
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            seekBar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), it, x, seekBar.height / 2f, 0))
        }
        seekedTo(9_000L..11_000L)
        playPause()
        waitFor { player.isPlaying }
    }

    @Test
    fun aChapterJumpsToItsStart() {
        listen()
        chapter("2. Tending the Light")
        seekedTo(7_000L..7_000L)
        waitFor { player.isPlaying }
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun soundMarksAreAddedListedOpenedAndRemoved() {
        listen()
        // An empty title is not sent
        clickIcon("Add sound mark")
        click("Kaydet")
        chapter("2. Tending the Light")
        waitForNode(hasText("00:07 / 00:20"))
        clickIcon("Add sound mark")
        waitFor { !player.playWhenReady }
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("Storm")
        click("Kaydet")
        clickIcon("Rewind")
        seekedTo(0L..0L)
        clickIcon("Sound marks")
        val mark = hasText(" - Storm", substring = true) and hasClickAction()
        waitForNode(mark)
        // One mark, at the time it was added; a click goes there
        val text = compose.onAllNodes(hasText(" - ", substring = true) and hasClickAction()).fetchSemanticsNodes().single()
            .config[SemanticsProperties.Text].single().text
        compose.onNode(mark).performSemanticsAction(SemanticsActions.OnClick)
        seekedTo(7_000L..9_999L)
        assertEquals("${formatTime(seeks.last())} - Storm", text)
        clickIcon("Sound marks")
        waitForNode(mark)
        // The mark's delete button
        compose.onNode(hasClickAction() and hasParent(mark)).performSemanticsAction(SemanticsActions.OnClick)
        waitFor { compose.onAllNodes(mark).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun playbackResumesWhereItStopped() {
        listen()
        chapter("3. Morning")
        waitForNode(hasText("00:14 / 00:20"))
        playPause()
        closePlayer()
        waitForNode(miniPlayer)
        // The mini player's close button stops the book
        compose.onAllNodes(hasClickAction() and hasParent(miniPlayer)).onLast().performSemanticsAction(SemanticsActions.OnClick)
        waitFor { dataStore.getSoundMark("book4") >= 14_000L }
        val stoppedAt = dataStore.getSoundMark("book4")
        click("LISTEN")
        seekedTo(stoppedAt..stoppedAt)
        waitFor { player.isPlaying }
    }

    @Test
    fun downloadsTheBookForOfflineListening() {
        listen()
        clickIcon("Download")
        // Android would start the download service from the intent that the app sent
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == MediaDownloadService::class.java.name }
        val service = Robolectric.buildService(MediaDownloadService::class.java, intent).create().startCommand(0, 1).get()
        waitFor { service.mDownloadManager.downloadIndex.getDownload("book4")?.state == Download.STATE_COMPLETED }
    }
}
