package com.dormeno.bookstore.ui.common

import com.dormeno.bookstore.AppState

/**
 * A no-argument callback that forwards a tap to the player view model's rewind.
 */
internal class RewindAction(private val appState: AppState) : (() -> Unit) {

    override operator fun invoke() {
        appState.playerViewModel.rewind()
    }
}
