package com.dormeno.bookstore.testing

import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSession

/**
 * Robolectric's media-session manager is a do-nothing proxy, so a controller's transport controls
 * reach no session and the session's metadata reaches no controller. These shadows hand them
 * over, as the system's session service does: transport controls go to the app's session
 * callback on its handler, metadata to every controller. Tests that play take them with
 * @Config(shadows = ...).
 */
object MediaSessionBridge {
    @Volatile
    private var callback: Pair<MediaSession.Callback, Handler>? = null
    private val controllers = CopyOnWriteArrayList<ShadowMediaController>()

    fun send(action: MediaSession.Callback.() -> Unit) {
        callback?.let { (session, handler) -> handler.post { session.action() } }
    }

    @Implements(MediaSession::class)
    class BridgedMediaSession : ShadowMediaSession() {
        @Implementation
        protected fun setCallback(callback: MediaSession.Callback?, handler: Handler?) {
            // A new session is a new app's, whose controllers come after it
            controllers.clear()
            MediaSessionBridge.callback = callback?.let { it to (handler ?: Handler(Looper.getMainLooper())) }
        }

        @Implementation
        protected fun setMetadata(metadata: MediaMetadata?) = controllers.forEach {
            it.setMetadata(metadata)
            it.executeOnMetadataChanged(metadata)
        }
    }

    @Implements(MediaController::class)
    class BridgedMediaController : ShadowMediaController() {
        init {
            controllers += this
        }
    }

    @Implements(MediaController.TransportControls::class)
    class BridgedTransportControls {
        @Implementation
        protected fun play() = send { onPlay() }

        @Implementation
        protected fun pause() = send { onPause() }

        @Implementation
        protected fun stop() = send { onStop() }

        @Implementation
        protected fun seekTo(position: Long) = send { onSeekTo(position) }

        @Implementation
        protected fun playFromMediaId(mediaId: String?, extras: Bundle?) = send { onPlayFromMediaId(mediaId, extras) }
    }
}
