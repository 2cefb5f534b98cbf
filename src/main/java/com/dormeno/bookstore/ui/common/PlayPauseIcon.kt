/*
 * Composable content that draws a pause icon while the player is playing a book and a play icon
 * otherwise.
 */
package com.dormeno.bookstore.ui.common

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.R

internal class PlayPauseIcon(private val appState: AppState) : (@Composable () -> Unit) {

    @Composable
    override fun invoke() {
        // Both conditions must hold for pause: playing with no current book, or a current book
        // that is not playing, both show the play icon.
        if (appState.playerViewModel.isPlaying && appState.playerViewModel.currentPlayingBook.value != null) {
            Image(painterResource(R.drawable.ic_pause), "")
        } else {
            Image(painterResource(R.drawable.ic_play), "")
        }
    }
}
