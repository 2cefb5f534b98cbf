/*
 * Hides the given bottom sheet; being a suspend function, it needs a coroutine.
 */
package com.dormeno.bookstore.ui.screen

import androidx.compose.material.ModalBottomSheetState

class HideCustomListSheetFromSelection(
    private val state: ModalBottomSheetState
) : suspend () -> Unit {

    override suspend fun invoke() {
        state.hide()
    }
}
