/*
 * Plays an audiobook inside a lifecycle-bound service and exchanges state with clients through
 * flows held in the companion object, without binding to the service. A play intent carries the
 * book as JSON and a start position. onStartCommand decodes the book, and initPlayer builds a new
 * player, notification manager and media session for it. Clients write commands to
 * playerStateServiceFlow and seek positions to playbackProgressClientStateFlow, and onCreate
 * observes both. The service reports status on playerStateClientFlow, duration on
 * playbackDurationStateFlow and position once a second on playbackProgressServiceStateFlow, while
 * the notification listener moves the service into and out of the foreground.
 */
package com.dormeno.bookstore.utils

import android.app.Notification
import android.content.Intent
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.model.Book
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/**
 * Service that plays a book's audio and shows its playback notification
 */
class PlayerService : LifecycleService() {

    private lateinit var playerNotificationManager: PlayerNotificationManager
    /**
     * Each initPlayer call replaces this with a new instance, and onDestroy checks isInitialized
     * before releasing it.
     */
    lateinit var exoPlayer: ExoPlayer
    private var mediaSession: MediaSessionCompat? = null
    val currentPosition = MutableLiveData(0L)

    companion object {
        const val PARAM_BOOK = "param_book"
        const val PARAM_POSITION = "param_position"

        const val ACTION_SERVICE_PLAY = "action_service_play"
        const val ACTION_SERVICE_STOP = "action_service_stop"

        // Position the service publishes, written once a second by the loop that initPlayer
        // starts.
        val playbackProgressServiceStateFlow = MutableStateFlow(0L)
        // Seek requests from clients; each value set after the service is created makes the player
        // seek to that position.
        val playbackProgressClientStateFlow = MutableStateFlow(0L)
        // Track length in milliseconds, set when the player reaches STATE_READY.
        val playbackDurationStateFlow = MutableStateFlow(0L)
        // Status the service reports to clients; isRunning reads it.
        val playerStateClientFlow = MutableStateFlow<PlayerEvent>(PlayerEvent.Idle)
        // Commands from clients; only Play, Pause and Stop have an effect, while Start and Idle
        // are ignored.
        val playerStateServiceFlow = MutableStateFlow<PlayerEvent>(PlayerEvent.Idle)
        // Last book decoded from a play intent; nothing shown here clears it after a stop.
        val bookStateFlow = MutableStateFlow<Book?>(null)


        // Only Idle and Stop count as not running, so playback that ended or was stopped reads
        // false, while a player paused after an error still reads true.
        fun isRunning(): Boolean {
            return playerStateClientFlow.value !is PlayerEvent.Idle && playerStateClientFlow.value !is PlayerEvent.Stop
        }

    }

    sealed class PlayerEvent {
        object Idle : PlayerEvent()
        object Start : PlayerEvent()
        object Buffering : PlayerEvent()
        object Play : PlayerEvent()
        object Pause : PlayerEvent()
        object Stop : PlayerEvent()
    }

    /**
     * Rebuilt by updateState on every change in playing state; it exists only after initPlayer has
     * run.
     */
    private lateinit var stateBuilder: PlaybackStateCompat.Builder

    override fun onCreate() {
        super.onCreate()

        // Bound to the service lifecycle, so observation ends when the service is destroyed. The
        // command and seek held from before this service was created are skipped (drop(1)).
        playerStateServiceFlow.drop(1).asLiveData().observe(this) { state ->
            when (state) {
                PlayerEvent.Start -> {
                }
                PlayerEvent.Play -> {
                    exoPlayer.playWhenReady = true
                    playerStateClientFlow.value = PlayerEvent.Play
                }
                PlayerEvent.Pause -> {
                    exoPlayer.playWhenReady = false
                    playerStateClientFlow.value = PlayerEvent.Pause
                }
                PlayerEvent.Stop -> stop()
                else -> {
                }
            }
        }
        playbackProgressClientStateFlow.drop(1).asLiveData().observe(this) { progress ->
            exoPlayer.seekTo(progress)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        intent?.let {
            when (it.action) {
                ACTION_SERVICE_PLAY -> {
                    // A missing position extra starts playback from 0.
                    val position = intent.getLongExtra(PARAM_POSITION, 0)
                    val bookJson = intent.getStringExtra(PARAM_BOOK) ?: ""
                    // A missing or empty book extra skips player creation, but the status below is
                    // still set to Start.
                    if (bookJson.isNotEmpty()) {
                        val book = Gson().fromJson<Book>(bookJson, object : TypeToken<Book>() {}.type)
                        bookStateFlow.value = book
                        initPlayer(book, position)
                    }
                }
                ACTION_SERVICE_STOP -> stopSelf()
            }
        }

        // Reported for every intent, including a stop intent or one with no book.
        playerStateClientFlow.value = PlayerEvent.Start
        // START_NOT_STICKY means that if the system kills the service, it is not recreated with a
        // null intent.
        return START_NOT_STICKY
    }

    private fun initPlayer(book: Book, position: Long) {
        // A player left from an earlier play intent is stopped and released here; on the first
        // call exoPlayer is unset, and the exception from reading it is swallowed.
        try {
            exoPlayer.stop()
            exoPlayer.release()
        } catch (e: UninitializedPropertyAccessException) {
        }

        exoPlayer = ExoPlayer.Builder(this).build()
        exoPlayer.addListener(object : com.google.android.exoplayer2.Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                when (state) {
                    Player.STATE_BUFFERING -> playerStateClientFlow.value = PlayerEvent.Buffering
                    // Duration is known only once the player is ready, and the reported status
                    // follows playWhenReady, so after a rebuffer it returns to Play or Pause as
                    // requested.
                    Player.STATE_READY -> {
                        playbackDurationStateFlow.value = exoPlayer.duration
                        mediaSession?.setMetadata(MediaMetadataCompat.Builder().putLong(MediaMetadataCompat.METADATA_KEY_DURATION, exoPlayer.duration).build())
                        playerStateClientFlow.value = if (exoPlayer.playWhenReady) PlayerEvent.Play else PlayerEvent.Pause
                    }
                    Player.STATE_ENDED -> {
                        playerStateClientFlow.value = PlayerEvent.Stop
                    }
                    else -> {
                    }
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)

                when {
                    // Wanting to play while ready or buffering counts as Play and activates the
                    // session, even while isPlaying is briefly false during buffering.
                    exoPlayer.playWhenReady && (exoPlayer.playbackState == Player.STATE_READY || exoPlayer.playbackState == Player.STATE_BUFFERING) -> {
                        playerStateClientFlow.value = PlayerEvent.Play
                        mediaSession?.isActive = true
                    }
                    isPlaying -> {
                        playerStateClientFlow.value = PlayerEvent.Play
                        mediaSession?.isActive = false
                    }
                    else -> {
                        playerStateClientFlow.value = PlayerEvent.Pause
                        mediaSession?.isActive = false
                    }
                }
                updateState()
            }

            // Errors are reported as Pause, so isRunning stays true and the service keeps running.
            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                playerStateClientFlow.value = PlayerEvent.Pause
                mediaSession?.isActive = false
            }
        })

        // Uses notification id 1 and the channel id from resources; the channel name resource is
        // supplied alongside it.
        playerNotificationManager = PlayerNotificationManager.Builder(this, 1, resources.getString(R.string.default_notification_audio_channel_id)).apply {
            setChannelNameResourceId(R.string.default_notification_audio_channel_name)


            setMediaDescriptionAdapter(PlayerDescriptionAdapter(book))

            setNotificationListener(object : PlayerNotificationManager.NotificationListener {
                override fun onNotificationPosted(notificationId: Int, notification: Notification, ongoing: Boolean) {
                    when {
                        // An ongoing notification keeps the service in the foreground; otherwise
                        // the service leaves the foreground but keeps the notification visible.
                        ongoing -> {
                            startForeground(notificationId, notification)
                        }
                        else -> {
                            stopForeground(false)
                        }
                    }
                }

                // Dismissing the notification removes it from the foreground and ends playback and
                // the service.
                override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
                    stopForeground(true)
                    stop()
                }
            })
        }.build()

        // The session from a previous book is released before a new one replaces it.
        mediaSession?.release()
        mediaSession = MediaSessionCompat(this, "MEDIA_SESSION_BOOK_STORE")
        // The new player has no media and is not playing yet, so the session starts as paused at
        // its current position.
        stateBuilder = PlaybackStateCompat.Builder().setState(if (exoPlayer.isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED, exoPlayer.currentPosition, 1f).setActions(PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SEEK_TO)
        mediaSession?.setPlaybackState(stateBuilder.build())
        // Only seek requests from the session are forwarded to the player here.
        mediaSession?.setCallback(object : MediaSessionCompat.Callback() {
            override fun onSeekTo(pos: Long) {
                super.onSeekTo(pos)
                exoPlayer.seekTo(pos)
            }
        })
        // The token is taken from the session created just above.
        playerNotificationManager.setMediaSessionToken(mediaSession?.sessionToken!!)

        playerNotificationManager.setPlayer(exoPlayer)

        mediaSession?.isActive = true


        // Polls the position every second; lifecycleScope cancels the loop when the service is
        // destroyed.
        lifecycleScope.launch {
            while (true) {
                playbackProgressServiceStateFlow.value = exoPlayer.currentPosition
                delay(1000L)
            }
        }

        // The book's audioPath must be non-null.
        exoPlayer.addMediaItem(MediaItem.fromUri(book.audioPath!!))
        exoPlayer.prepare()
        // Seeks to the requested start before playing; for example, a position of 90000 resumes 90
        // seconds in.
        play(position = position)
    }

    private fun play(position: Long) {
        exoPlayer.seekTo(position)
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }

    /**
     * Handles both client Stop commands and notification dismissal: it releases the player,
     * detaches the notification, ends the service and reports Stop.
     */
    private fun stop() {
        exoPlayer.stop()
        exoPlayer.release()
        playerNotificationManager.setPlayer(null)
        stopSelf()
        playerStateClientFlow.value = PlayerEvent.Stop
    }

    override fun onDestroy() {
        super.onDestroy()
        println("PLAYER SERVICE ONDESTROY")
        // The player exists only if a play intent reached initPlayer.
        if (::exoPlayer.isInitialized) {
            playerNotificationManager.setPlayer(null)
            exoPlayer.release()
        }
        mediaSession?.release()
        // Clients see Stop however the service ends.
        playerStateClientFlow.value = PlayerEvent.Stop
        stopSelf()
    }

    /**
     * Called from onIsPlayingChanged so that the session's playing state and position follow the
     * player.
     */
    private fun updateState() {
        stateBuilder = PlaybackStateCompat.Builder().setState(if (exoPlayer.isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED, exoPlayer.currentPosition, 1f)
                .setActions(PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SEEK_TO)
        mediaSession?.setPlaybackState(stateBuilder.build())
    }

}
