package com.dormeno.bookstore.testing

import android.media.AudioTrack
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

/**
 * Robolectric's AudioTrack counts every written frame as played, so a book plays to its end as
 * fast as it loads. This one plays the written frames at the track's sample rate in real time
 * while it is playing, as a device does. Tests that play take it with @Config(shadows = ...).
 */
@Implements(AudioTrack::class)
class RealTimeAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack
    private var playedNanos = 0L
    private var playingSince: Long? = null

    @Implementation
    override fun play() {
        super.play()
        if (playingSince == null) playingSince = System.nanoTime()
    }

    @Implementation
    protected fun native_pause() = hold()

    @Implementation
    protected fun native_stop() = hold()

    @Implementation
    override fun flush() {
        super.flush()
        playedNanos = 0
        playingSince = playingSince?.let { System.nanoTime() }
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        val nanos = playedNanos + (playingSince?.let { System.nanoTime() - it } ?: 0)
        return minOf(super.getPlaybackHeadPosition().toLong(), nanos * track.sampleRate / 1_000_000_000).toInt()
    }

    private fun hold() {
        playingSince?.let { playedNanos += System.nanoTime() - it }
        playingSince = null
    }
}
