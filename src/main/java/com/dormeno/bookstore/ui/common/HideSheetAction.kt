/*
 * Callback that, in a coroutine on the app state's scope, hides the sheet layout and then makes
 * the mini player visible.
 */
package com.dormeno.bookstore.ui.common

import com.dormeno.bookstore.AppState
import kotlinx.coroutines.launch

internal class HideSheetAction(private val appState: AppState) : (() -> Unit) {

    override operator fun invoke() {
        appState.scope.launch {
            appState.hideSheetLayout()
            appState.setMiniPlayerVisibility(true)
        }
    }
}
