package com.dormeno.bookstore.ui.screen

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState
import com.dormeno.bookstore.AppState
import kotlinx.coroutines.launch

class OpenCustomListSheetAction(
    private val appState: AppState,
    private val bottomSheetContents: MutableState<BookDetailBottomSheetContents>,
    private val bottomSheetCustomListState: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke() {
        // show suspends, so the switch runs in the app's coroutine scope rather than on the
        // caller.
        appState.scope.launch {
            // Contents are swapped before the animation starts so the sheet opens already showing
            // the custom lists.
            bottomSheetContents.value = BookDetailBottomSheetContents.CustomList
            bottomSheetCustomListState.show()
        }
    }
}
