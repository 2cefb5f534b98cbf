package com.dormeno.bookstore.ui.common

import android.widget.SeekBar
import com.dormeno.bookstore.AppState

internal class PlayerSeekBarSync(private val appState: AppState) : (SeekBar) -> Unit {

    override operator fun invoke(seekBar: SeekBar) {
        // Position and duration share units, so progress over max is the played fraction. The max
        // is set first, so that a position past the old max is not clamped to it.
        seekBar.max = appState.playerViewModel.currentEpisodeDuration.toInt()
        seekBar.progress = appState.playerViewModel.currentPlaybackPosition.toInt()
    }
}
