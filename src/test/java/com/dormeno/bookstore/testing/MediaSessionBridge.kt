package com.dormeno.bookstore.testing

import android.media.session.MediaController
import android.media.session.MediaSession
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaSession

/**
 * Robolectric's media-session manager is a do-nothing proxy, so a controller's transport controls
 * reach no session. These shadows hand them to the app's session callback on its handler, as the
 * system's session service does. Tests that play take them with @Config(shadows = ...).
 */
object MediaSessionBridge {
    @Volatile
    private var callback: Pair<MediaSession.Callback, Handler>? = null

    fun send(action: MediaSession.Callback.() -> Unit) {
        callback?.let { (session, handler) -> handler.post { session.action() } }
    }

    @Implements(MediaSession::class)
    class BridgedMediaSession : ShadowMediaSession() {
        @Implementation
        protected fun setCallback(callback: MediaSession.Callback?, handler: Handler?) {
            MediaSessionBridge.callback = callback?.let { it to (handler ?: Handler(Looper.getMainLooper())) }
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
