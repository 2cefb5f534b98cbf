/*
 * Drives one injected ExoPlayer from the books held by MediaSource and mirrors its state into a
 * MediaSessionCompat and a player notification. Commands come in through the session callback and
 * the custom actions. Both START_MEDIA_PLAYBACK_ACTION and onPlayFromMediaId go through
 * preparePlayer, which reloads the player only when the list of media ids has changed. Player
 * events come back through playerListener into updatePlaybackState and updateMetadata, which look
 * up loadedMetadata by the player's current index, so loadedMetadata must stay in step with what
 * setMediaSource was given. The notification listener moves the service in and out of the
 * foreground and stops it when the notification is cancelled.
 */
package com.dormeno.bookstore.media

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import androidx.media.MediaBrowserServiceCompat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.dormeno.bookstore.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Plays the books of the shared [MediaSource] with the injected ExoPlayer and publishes them
 * through a media session, which MediaPlayerServiceConnection reaches by browsing this service.
 * The custom actions are the ones the connection sends.
 */
@AndroidEntryPoint(MediaBrowserServiceCompat::class)
class MediaPlayerService : Hilt_MediaPlayerService() {

    @Inject
    lateinit var cacheDataSourceFactory: CacheDataSource.Factory

    @Inject
    lateinit var exoPlayer: ExoPlayer

    @Inject
    lateinit var mediaSource: MediaSource

    /**
     * Both are assigned in onCreate, so touching them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var notificationManager: PlayerNotificationManager
    /**
     * Records whether startForeground is in effect, so reposted notifications do not call
     * startForeground or stopForeground again while nothing has changed.
     */
    private var isForeground = false

    // The metadata of the books the player holds, in player order; mediaSource may already hold
    // the next list before START_MEDIA_PLAYBACK_ACTION arrives.
    private var loadedMetadata = listOf<MediaMetadataCompat>()

    companion object {
        // The only parent id for which onLoadChildren returns items; any other id gets null.
        private const val MEDIA_ROOT_ID = "MEDIA_ROOT_ID"
        private const val NOTIFICATION_ID = 2

        // The same action set is advertised in every playback state, whatever the player is doing.
        private const val PLAYBACK_ACTIONS = PlaybackStateCompat.ACTION_PLAY or
                PlaybackStateCompat.ACTION_PAUSE or
                PlaybackStateCompat.ACTION_PLAY_PAUSE or
                PlaybackStateCompat.ACTION_STOP or
                PlaybackStateCompat.ACTION_SEEK_TO or
                PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID

        // Duration in ms of the current book, 0 until the player knows it.
        private var currentDuration = 0L

        // Lives in the companion, so callers can read it without binding; it is reset to 0
        // whenever preparePlayer loads a new list.
        fun getCurrentDuration(): Long = currentDuration
    }

    override fun onCreate() {
        super.onCreate()

        // If the package has no launch intent this is null, and then createCurrentContentIntent
        // gives the notification no tap action.
        val sessionActivity = packageManager.getLaunchIntentForPackage(packageName)?.let {
            PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_IMMUTABLE)
        }
        mediaSession = MediaSessionCompat(this, "MediaPlayerService").apply {
            setSessionActivity(sessionActivity)
            setCallback(MediaSessionCallback())
            isActive = true
        }
        // Publishing the token lets MediaBrowserServiceCompat hand this session to clients that
        // connect.
        sessionToken = mediaSession.sessionToken

        notificationManager = PlayerNotificationManager.Builder(
            this, NOTIFICATION_ID, getString(R.string.default_notification_audio_channel_id)
        )
            .setChannelNameResourceId(R.string.default_notification_audio_channel_name)
            .setMediaDescriptionAdapter(DescriptionAdapter())
            .setNotificationListener(NotificationListener())
            .build()
        notificationManager.setMediaSessionToken(mediaSession.sessionToken)
        notificationManager.setPlayer(exoPlayer)

        // The listener goes in before the first updatePlaybackState, so the session has a state
        // even before any player event.
        exoPlayer.addListener(playerListener)
        updatePlaybackState()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is an app-wide singleton, so it is stopped here but not released.
        exoPlayer.removeListener(playerListener)
        exoPlayer.stop()
        notificationManager.setPlayer(null)
        mediaSession.isActive = false
        mediaSession.release()
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot {
        return BrowserRoot(MEDIA_ROOT_ID, null)
    }

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        if (parentId != MEDIA_ROOT_ID) {
            result.sendResult(null)
            return
        }
        // whenReady reports whether it ran the callback at once. If it did not, detach tells the
        // framework that the result will be sent later from that callback.
        val resultSent = mediaSource.whenReady { isReady ->
            result.sendResult(if (isReady) mediaSource.asMediaItems() else null)
        }
        if (!resultSent) {
            result.detach()
        }
    }

    override fun onCustomAction(action: String, extras: Bundle?, result: Result<Bundle>) {
        when (action) {
            "START_MEDIA_PLAYBACK_ACTION" -> preparePlayer()
            "REFRESH_MEDIA_BROWSER_CHILDREN" -> {
                // notifyChildrenChanged makes subscribed clients call onLoadChildren again, which
                // waits on whenReady before it answers.
                mediaSource.refresh()
                notifyChildrenChanged(MEDIA_ROOT_ID)
            }
            "STOP" -> exoPlayer.stop()
            else -> {
                // Returns straight away, so the result is not answered a second time by the
                // sendResult below.
                super.onCustomAction(action, extras, result)
                return
            }
        }
        result.sendResult(null)
    }

    /**
     * Loads the books of mediaSource into the player unless it already holds the same ones, so
     * asking again for the current book keeps its position.
     */
    private fun preparePlayer() {
        val metadata = mediaSource.mediaMetadataBooks
        // Only the ids are compared. If ids [a,b] were loaded and [a,b] arrive again, nothing
        // reloads and the position is kept. If [a,c] arrive, the player is given a new source and
        // the duration goes back to 0.
        if (metadata.map { it.description.mediaId } != loadedMetadata.map { it.description.mediaId }) {
            loadedMetadata = metadata
            currentDuration = 0L
            exoPlayer.setMediaSource(mediaSource.asMediaSource(cacheDataSourceFactory))
        }
        // After STOP the player is idle, so the next call prepares it again, without reloading
        // when the ids still match.
        if (exoPlayer.playbackState == Player.STATE_IDLE) {
            exoPlayer.prepare()
        }
    }

    private fun updatePlaybackState() {
        // For example, buffering with playWhenReady false is reported as PAUSED, and READY with
        // isPlaying false is also PAUSED.
        val state = when (exoPlayer.playbackState) {
            // Loading while paused is still paused, so play/pause offers play
            Player.STATE_BUFFERING -> if (exoPlayer.playWhenReady) PlaybackStateCompat.STATE_BUFFERING else PlaybackStateCompat.STATE_PAUSED
            Player.STATE_READY -> if (exoPlayer.isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
            Player.STATE_ENDED -> PlaybackStateCompat.STATE_STOPPED
            else -> if (exoPlayer.playerError != null) PlaybackStateCompat.STATE_ERROR else PlaybackStateCompat.STATE_NONE
        }
        mediaSession.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(PLAYBACK_ACTIONS)
                .setState(state, exoPlayer.currentPosition, exoPlayer.playbackParameters.speed)
                .build()
        )
    }

    private fun updateMetadata() {
        // The player reports TIME_UNSET until it knows the duration, so only a known value
        // overwrites currentDuration.
        if (exoPlayer.duration != C.TIME_UNSET) {
            currentDuration = exoPlayer.duration
        }
        // If the current index is past loadedMetadata, as it can be while the timeline is
        // changing, the session metadata is left as it is.
        val metadata = loadedMetadata.getOrNull(exoPlayer.currentMediaItemIndex) ?: return
        mediaSession.setMetadata(
            MediaMetadataCompat.Builder(metadata)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, currentDuration)
                .build()
        )
    }

    private val playerListener = object : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) {
            // Metadata is rebuilt only when the item, timeline or state changes. The playback
            // state is rebuilt on every batch, so its position and speed stay current.
            if (events.containsAny(
                    Player.EVENT_MEDIA_ITEM_TRANSITION,
                    Player.EVENT_TIMELINE_CHANGED,
                    Player.EVENT_PLAYBACK_STATE_CHANGED
                )
            ) {
                updateMetadata()
            }
            updatePlaybackState()
        }
    }

    private inner class MediaSessionCallback : MediaSessionCompat.Callback() {
        override fun onPlay() {
            // An idle player must be prepared before it can play. An ended one is sent back to the
            // default position of its current item, so play starts that item again.
            if (exoPlayer.playbackState == Player.STATE_IDLE) {
                exoPlayer.prepare()
            } else if (exoPlayer.playbackState == Player.STATE_ENDED) {
                exoPlayer.seekToDefaultPosition()
            }
            exoPlayer.play()
        }

        override fun onPause() {
            exoPlayer.pause()
        }

        override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
            preparePlayer()
            // If the id is not among the loaded books, the player stays on its current item and
            // simply resumes.
            val index = loadedMetadata.indexOfFirst { it.description.mediaId == mediaId }
            if (index >= 0) {
                exoPlayer.seekTo(index, 0L)
            }
            exoPlayer.play()
        }

        override fun onSeekTo(pos: Long) {
            exoPlayer.seekTo(pos)
        }

        override fun onStop() {
            exoPlayer.stop()
        }
    }

    private inner class DescriptionAdapter : PlayerNotificationManager.MediaDescriptionAdapter {
        /**
         * Reads mediaSource.books by the player's index rather than loadedMetadata, and shows an
         * empty title when the index is out of range.
         */
        override fun getCurrentContentTitle(player: Player): CharSequence =
            mediaSource.books.getOrNull(player.currentMediaItemIndex)?.name ?: ""

        override fun createCurrentContentIntent(player: Player): PendingIntent? =
            mediaSession.controller.sessionActivity

        override fun getCurrentContentText(player: Player): CharSequence? =
            mediaSource.books.getOrNull(player.currentMediaItemIndex)?.author

        /**
         * Returning null without using the callback leaves the notification without a large icon.
         */
        override fun getCurrentLargeIcon(
            player: Player,
            callback: PlayerNotificationManager.BitmapCallback
        ): Bitmap? = null
    }

    /**
     * Keeps the service started and in the foreground while the notification is ongoing, that is
     * while playing, so playback goes on when no screen is bound.
     */
    private inner class NotificationListener : PlayerNotificationManager.NotificationListener {
        override fun onNotificationPosted(notificationId: Int, notification: Notification, ongoing: Boolean) {
            if (ongoing && !isForeground) {
                // Starting the service makes it outlive unbinding clients, and startForeground on
                // the next line meets the requirement that follows a startForegroundService call.
                ContextCompat.startForegroundService(
                    applicationContext, Intent(applicationContext, MediaPlayerService::class.java)
                )
                startForeground(notificationId, notification)
                isForeground = true
            } else if (!ongoing && isForeground) {
                // DETACH keeps the paused notification on screen so playback can be resumed from
                // it.
                ServiceCompat.stopForeground(this@MediaPlayerService, ServiceCompat.STOP_FOREGROUND_DETACH)
                isForeground = false
            }
        }

        override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
            ServiceCompat.stopForeground(this@MediaPlayerService, ServiceCompat.STOP_FOREGROUND_REMOVE)
            isForeground = false
            // Ends the started state. The service is destroyed once no client is bound, and
            // onDestroy then stops the player.
            stopSelf()
        }
    }
}
