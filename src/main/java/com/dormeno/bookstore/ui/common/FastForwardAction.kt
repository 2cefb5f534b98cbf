/*
 * A no-argument callback that forwards a tap to the player view model's fast-forward.
 */
package com.dormeno.bookstore.ui.common

import com.dormeno.bookstore.AppState

internal class FastForwardAction(private val appState: AppState) : (() -> Unit) {

    override operator fun invoke() {
        appState.playerViewModel.fastForward()
    }
}
