/*
 * Wraps the suspending expand of a scaffold's bottom sheet so a caller can start it as one action.
 */
package com.dormeno.bookstore.ui.screen

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi

class InputRegisterBottomSheetExpand constructor(private val bottomSheetState: BottomSheetScaffoldState) {
    @OptIn(ExperimentalMaterialApi::class)
    suspend operator fun invoke() {
        // expand suspends while the sheet animates, so call this from a coroutine.
        bottomSheetState.bottomSheetState.expand()
    }
}
