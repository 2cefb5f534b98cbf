/*
 * Coil target for the player screen cover: once the image loads, it stores the bitmap in the cover
 * state and asks the main view model for the bitmap's dominant color. It stores that color in the
 * background color state and applies it to the status bar, so the screen background and status bar
 * match.
 */
package com.dormeno.bookstore.ui.common

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.core.graphics.drawable.toBitmap
import coil.target.Target
import com.dormeno.bookstore.AppState

class PlayerScreenCoverTarget(
    private val appState: AppState,
    private val coverState: MutableState<Bitmap?>,
    private val bgColorState: MutableState<Int>
) : Target {
    override fun onSuccess(result: Drawable) {
        setPlayerScreenCover(coverState, result.toBitmap())
        setPlayerScreenBgColor(
            bgColorState, appState.mainViewModel.getDominantColor(appState.context, result.toBitmap())
        )
        // Reads back the color just written, treating the Int as an ARGB value for Color.
        appState.systemUiController.setStatusBarColor(Color(getPlayerScreenBgColor(bgColorState)))
    }
}

// The target's reads and writes of PlayerScreen's cover and background color states.
private fun setPlayerScreenCover(coverState: MutableState<Bitmap?>, cover: Bitmap) {
    coverState.value = cover
}

private fun setPlayerScreenBgColor(bgColorState: MutableState<Int>, bgColor: Int) {
    bgColorState.value = bgColor
}

private fun getPlayerScreenBgColor(bgColorState: MutableState<Int>): Int = bgColorState.value
