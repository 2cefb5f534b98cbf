package com.dormeno.bookstore.ui.screen

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
suspend fun hideCustomListSheet2(bottomSheetCustomListState: ModalBottomSheetState) {
    // The body matches hideCustomListSheet1; both only hide the given sheet.
    bottomSheetCustomListState.hide()
}
