package com.dormeno.bookstore.ui.common

import com.dormeno.bookstore.AppState

/**
 * A no-argument callback that asks the player view model to toggle its playback state.
 */
internal class TogglePlaybackAction(private val appState: AppState) : (() -> Unit) {

    override operator fun invoke() {
        appState.playerViewModel.togglePlaybackState()
    }
}
