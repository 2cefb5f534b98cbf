package com.dormeno.bookstore.ui.common

import android.widget.SeekBar
import com.dormeno.bookstore.AppState

internal class PlayerSeekBarSync(private val appState: AppState) : (SeekBar) -> Unit {

    override operator fun invoke(it: SeekBar) {
        it.progress = appState.playerViewModel.currentPlaybackPosition.toInt()
        // Position and duration share units, so progress over max is the played fraction.
        it.max = appState.playerViewModel.currentEpisodeDuration.toInt()
    }
}
