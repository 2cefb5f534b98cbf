package com.dormeno.bookstore.media

import com.google.android.exoplayer2.Player
import com.dormeno.bookstore.testing.AppTest
import com.dormeno.bookstore.testing.MediaSessionBridge
import com.dormeno.bookstore.testing.PaidBilling
import com.dormeno.bookstore.testing.logIn
import com.dormeno.bookstore.testing.openBook
import org.junit.After
import org.junit.Test
import org.robolectric.annotation.Config

/**
 * Audio player jobs of a subscriber (billing set to paid by the test alone), with the shop's
 * server in stubs/; the Listen button of a book's detail starts them.
 */
@Config(shadows = [MediaSessionBridge.BridgedMediaSession::class, MediaSessionBridge.BridgedTransportControls::class])
class PlayerTest : AppTest() {
    override fun beforeLaunch() {
        PaidBilling.pay()
        logIn("demo@example.com", "demo1234")
    }

    @After
    fun unpay() = PaidBilling.unpaid()

    private val player get() = mediaService.exoPlayer

    private fun listen() {
        openBook("lighthouse", "The Lighthouse Keeper")
        click("LISTEN")
        waitFor { player.playWhenReady && player.duration == 20_000L }
    }

    @Test
    fun listenPlaysTheBook() {
        listen()
        waitForText("/ 00:20")
    }
}
