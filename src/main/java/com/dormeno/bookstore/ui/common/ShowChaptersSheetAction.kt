package com.dormeno.bookstore.ui.common

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import com.dormeno.bookstore.AppState
import kotlinx.coroutines.launch

internal class ShowChaptersSheetAction(
    private val appState: AppState,
    private val playerBottomSheetContents: MutableState<PlayerBottomSheetContents?>,
    private val bottomSheetChaptersState: ModalBottomSheetState
) : (() -> Unit) {

    override operator fun invoke() {
        appState.scope.launch {
            // Contents switch first so the sheet opens already showing chapters; show suspends,
            // hence the launch.
            playerBottomSheetContents.value = PlayerBottomSheetContents.ChapterList
            bottomSheetChaptersState.show()
        }
    }
}
