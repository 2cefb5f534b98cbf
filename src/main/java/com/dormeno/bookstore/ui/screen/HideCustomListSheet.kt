/*
 * Hides the custom-list bottom sheet; because it suspends, it must be called from a coroutine.
 */
package com.dormeno.bookstore.ui.screen

import androidx.compose.material.ModalBottomSheetState

class HideCustomListSheet(
    private val bottomSheetCustomListState: ModalBottomSheetState
) : suspend () -> Unit {

    override suspend fun invoke() =
        bottomSheetCustomListState.hide()
}
