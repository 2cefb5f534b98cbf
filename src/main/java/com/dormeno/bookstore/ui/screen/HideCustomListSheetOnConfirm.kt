package com.dormeno.bookstore.ui.screen

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
suspend fun hideCustomListSheetOnConfirm(bottomSheetCustomListState: ModalBottomSheetState) {
    // The body matches hideCustomListSheetOnBack; both only hide the given sheet.
    bottomSheetCustomListState.hide()
}
