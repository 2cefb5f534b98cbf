/*
 * Suspending back-style action that closes one layer per call: a visible chapters sheet is hidden
 * first, and only when it is not visible is the app state's sheet layout hidden.
 */
package com.dormeno.bookstore.ui.common

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import com.dormeno.bookstore.AppState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
class HideSheetOrLayout(
    private val bottomSheetChaptersState: ModalBottomSheetState,
    private val appState: AppState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (bottomSheetChaptersState.isVisible)
            bottomSheetChaptersState.hide()
        else appState.hideSheetLayout()
    }
}
