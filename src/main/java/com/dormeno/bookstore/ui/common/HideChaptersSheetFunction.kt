/*
 * Suspending helper that closes the given modal bottom sheet, so it must be called from a
 * coroutine.
 */
package com.dormeno.bookstore.ui.common

import androidx.compose.material.ModalBottomSheetState

suspend fun hideChaptersSheet(bottomSheetChaptersState: ModalBottomSheetState) {
    bottomSheetChaptersState.hide()
}
