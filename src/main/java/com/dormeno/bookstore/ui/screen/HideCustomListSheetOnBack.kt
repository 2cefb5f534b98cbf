/*
 * Suspends until the given modal bottom sheet finishes hiding, so it must be called from a
 * coroutine.
 */
package com.dormeno.bookstore.ui.screen

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
suspend fun hideCustomListSheetOnBack(bottomSheetCustomListState: ModalBottomSheetState) {
    bottomSheetCustomListState.hide()
}
