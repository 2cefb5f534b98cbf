package com.dormeno.bookstore.ui.common

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import com.dormeno.bookstore.AppState
import kotlinx.coroutines.launch

class ShowSoundMarksSheetAction(
    private val appState: AppState,
    private val playerBottomSheetContents: MutableState<PlayerBottomSheetContents?>,
    private val bottomSheetChaptersState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        appState.scope.launch {
            // The content is set before the animation starts so the sheet opens already showing
            // this list. show suspends, which is why this runs in a coroutine.
            playerBottomSheetContents.value =
                PlayerBottomSheetContents.SoundMarkList
            bottomSheetChaptersState.show()
        }
    }
}
