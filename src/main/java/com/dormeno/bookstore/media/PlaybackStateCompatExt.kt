package com.dormeno.bookstore.media

import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat

/**
 * STATE_STOPPED and STATE_NONE count as not prepared.
 */
val PlaybackStateCompat.isPrepared: Boolean
    get() {
        return state == PlaybackStateCompat.STATE_BUFFERING || state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_PAUSED
    }

val PlaybackStateCompat.isPlaying: Boolean
    get() {
        // Buffering counts as playing here.
        return state == PlaybackStateCompat.STATE_BUFFERING || state == PlaybackStateCompat.STATE_PLAYING
    }

val PlaybackStateCompat.isPlayEnabled: Boolean
    get() {
        // Infix and binds tighter than != and && tighter than ||, so this is true if PLAY is
        // allowed in any state, or PLAY_PAUSE is allowed while paused.
        return actions and PlaybackStateCompat.ACTION_PLAY != 0L || actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L && state == PlaybackStateCompat.STATE_PAUSED
    }

val PlaybackStateCompat.isStopped: Boolean
    get() {
        return state == PlaybackStateCompat.STATE_NONE || state == PlaybackStateCompat.STATE_ERROR
    }

val PlaybackStateCompat.isError: Boolean
    get() {
        return state == PlaybackStateCompat.STATE_ERROR
    }

/**
 * For example, position 5000 ms, 1500 ms elapsed and speed 2.0 give 8000. Buffering is not
 * extrapolated.
 */
val PlaybackStateCompat.currentPosition: Long
    get() {
        return if (state == PlaybackStateCompat.STATE_PLAYING) {
            // Calculate the elapsed time between the last position update and now and unless
            // paused, we can assume (delta * speed) + current position is approximately the
            // latest position. This ensure that we do not repeatedly call the getPlaybackState()
            // on MediaControllerCompat.
            val timeDelta = SystemClock.elapsedRealtime() - lastPositionUpdateTime
            (position + (timeDelta * playbackSpeed)).toLong()
        } else {
            position
        }
    }
