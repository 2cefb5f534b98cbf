/*
 * Suspending action that hides the chapters bottom sheet; its scope argument is ignored, so
 * callers must already be inside a coroutine.
 */
package com.dormeno.bookstore.ui.common

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
class HideChaptersSheet(
    private val bottomSheetChaptersState: ModalBottomSheetState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        bottomSheetChaptersState.hide()
    }
}
