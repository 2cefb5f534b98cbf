package com.dormeno.bookstore.ui.common

import com.dormeno.bookstore.AppState

/**
 * Callback that opens the add-sound dialog by setting its view-model flag, and pauses playback as
 * it does.
 */
internal class ShowAddSoundDialogAction(private val appState: AppState) : (() -> Unit) {

    override operator fun invoke() {
        appState.playerViewModel.addSoundDialogState = true
        appState.playerViewModel.pause()
    }
}
