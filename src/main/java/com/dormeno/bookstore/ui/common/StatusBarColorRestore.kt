package com.dormeno.bookstore.ui.common

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.graphics.Color
import com.dormeno.bookstore.AppState
import kotlin.jvm.internal.Ref

class StatusBarColorRestore(
    private val appState: AppState,
    private val backgroundColor: Ref.LongRef
) : DisposableEffectResult {
    /**
     * Runs when the effect leaves composition, putting the status bar back to the color kept in
     * the ref.
     */
    override fun dispose() {
        // The ref holds the packed value of a Color, not an ARGB number
        appState.systemUiController.setStatusBarColor(Color(backgroundColor.element.toULong()))
    }

}
