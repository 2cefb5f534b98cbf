/*
 * Keeps a client-side link to MediaPlayerService. Constructing the class starts a
 * MediaBrowserCompat connection. Once the connection succeeds, the connection callback builds a
 * MediaControllerCompat from the session token and registers a controller callback. That callback
 * pushes each playback state and metadata change into playbackState and currentPlayingBook, which
 * callers can observe, while isConnected follows connect, suspension, failure and session
 * teardown. Play, refresh and stop go as custom actions through the browser, and seeks go through
 * the controller's transport controls, with play filling the injected MediaSource before sending
 * its action.
 */
package com.dormeno.bookstore.media

import android.content.ComponentName
import android.content.Context
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.dormeno.bookstore.data.model.Book
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MediaPlayerServiceConnection @Inject constructor(
    @ApplicationContext context: Context,
    private val mediaSource: MediaSource,
) {
    private val _isConnected = MutableStateFlow(false)
    val isConnected: StateFlow<Boolean>
        get() = _isConnected

    /**
     * Set only in onConnected; reading it, or transportControls, before the first connection
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mediaController: MediaControllerCompat

    /**
     * Starts null and stays null until the first connection; after that it holds each state the
     * controller reports.
     */
    var playbackState: MutableStateFlow<PlaybackStateCompat?> = MutableStateFlow(null)


    /**
     * Compose state, so composables that read it recompose when the current book changes; null
     * when no book matches.
     */
    var currentPlayingBook: MutableState<Book?> = mutableStateOf(null)

    private val mediaBrowserConnectionCallback = MediaBrowserConnectionCallback(context)
    /**
     * connect() runs during construction, so connecting starts as soon as this object is injected;
     * the callback field above is declared first so it is already set here.
     */
    private val mediaBrowser = MediaBrowserCompat(
        context,
        ComponentName(context, MediaPlayerService::class.java),
        mediaBrowserConnectionCallback,
        null
    ).apply { connect() }

    /**
     * MediaBrowserCompat only has a root while connected, so read this after isConnected turns
     * true.
     */
    val rootMediaId: String
        get() = mediaBrowser.root

    val transportControls: MediaControllerCompat.TransportControls
        get() = mediaController.transportControls

    /**
     * Books are stored before the custom action is sent, so the source already holds the new list
     * when the action goes out.
     */
    fun play(books: List<Book>) {
        mediaSource.setBooks(books)
        mediaBrowser.sendCustomAction("START_MEDIA_PLAYBACK_ACTION", null, null)
    }

    fun fastForward(seconds: Int = 30) {
        val playbackState = playbackState.value
        playbackState?.let {
            if (playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
                // Estimates the live position from the last report, e.g. position 10,000 ms
                // updated 2,000 ms ago at speed 1.0 gives 12,000 ms, so the default 30 seconds
                // seeks to 42,000 ms.
                val timeDelta = SystemClock.elapsedRealtime() - playbackState.lastPositionUpdateTime
                val currentPosition =
                    (playbackState.position + timeDelta * playbackState.playbackSpeed).toLong()

                transportControls.seekTo(currentPosition + (1000 * seconds))
            } else {
                // When not playing, the reported position is current and is used as is; a null
                // state sends no seek at all.
                transportControls.seekTo(playbackState.position + (1000 * seconds))
            }
        }
    }

    /**
     * Mirrors fastForward with the offset subtracted, e.g. paused at 60,000 ms the default seeks
     * to 30,000 ms.
     */
    fun rewind(seconds: Int = 30) {
        val playbackState = playbackState.value
        playbackState?.let {
            if (playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
                val timeDelta = SystemClock.elapsedRealtime() - playbackState.lastPositionUpdateTime
                val currentPosition =
                    (playbackState.position + timeDelta * playbackState.playbackSpeed).toLong()

                transportControls.seekTo(currentPosition - (1000 * seconds))
            } else {
                transportControls.seekTo(playbackState.position - (1000 * seconds))
            }
        }
    }

    fun subscribe(parentId: String, callback: MediaBrowserCompat.SubscriptionCallback) {
        mediaBrowser.subscribe(parentId, callback)
    }

    fun unsubscribe(parentId: String, callback: MediaBrowserCompat.SubscriptionCallback) {
        mediaBrowser.unsubscribe(parentId, callback)
    }

    fun refreshMediaBrowserChildren() {
        mediaBrowser.sendCustomAction("REFRESH_MEDIA_BROWSER_CHILDREN", null, null)
    }

    fun stopPlay() {
        mediaBrowser.sendCustomAction("STOP", null, null)
    }

    private inner class MediaBrowserConnectionCallback(private val context: Context) :
        MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            super.onConnected()
            _isConnected.value = true
            // The controller needs the session token, which the browser only has once connected,
            // so it is created here rather than at construction.
            mediaController = MediaControllerCompat(context, mediaBrowser.sessionToken).apply {
                registerCallback(MediaControllerCallback())
            }
            // Seeds the state at once, since the callback only reports later changes.
            playbackState.value = mediaController.playbackState
            // Guarded because books stays empty until play has set a list.
            if(mediaSource.books.isNotEmpty())
                currentPlayingBook.value = mediaSource.books[0]
        }

        override fun onConnectionSuspended() {
            super.onConnectionSuspended()
            _isConnected.value = false
        }

        override fun onConnectionFailed() {
            super.onConnectionFailed()
            _isConnected.value = false
        }
    }

    private inner class MediaControllerCallback : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            super.onPlaybackStateChanged(state)
            playbackState.value = state
            println("MediaControllerCallback onPlaybackStateChanged $state")
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            super.onMetadataChanged(metadata)

            // Matches the metadata's media id against Book.id, which setBooks stored as
            // METADATA_KEY_MEDIA_ID; no match or null metadata clears the current book.
            currentPlayingBook.value = if (metadata != null) {
                mediaSource.books.find { it.id == metadata.description?.mediaId }
            } else null
            println("MediaControllerCallback onMetadataChanged")
        }

        override fun onSessionDestroyed() {
            super.onSessionDestroyed()
            // Reuses the suspension handler so isConnected turns false when the session goes away.
            mediaBrowserConnectionCallback.onConnectionSuspended()
            println("MediaControllerCallback onSessionDestroyed")
        }
    }

}
