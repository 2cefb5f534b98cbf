/*
 * Renders MiniPlayer for appState.playerViewModel.currentPlayingBook and emits nothing while that
 * value is null. The AnimatedVisibilityScope receiver lets callers place it inside an animated
 * visibility block, though it is not used here.
 */
package com.dormeno.bookstore.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.ui.common.MiniPlayer

@ExperimentalAnimationApi
@Composable
fun AnimatedVisibilityScope.MiniPlayerSlot(appState: AppState) {
    // show the mini player only while a book is playing
    if (appState.playerViewModel.currentPlayingBook.value != null) {
        MiniPlayer(
            appState = appState,
            book = appState.playerViewModel.currentPlayingBook.value!!
        )
    }

}
