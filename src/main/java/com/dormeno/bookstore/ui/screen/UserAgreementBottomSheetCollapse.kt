/*
 * Suspend wrapper that collapses a scaffold's bottom sheet; the accept action launches it so the
 * agreement sheet closes.
 */
package com.dormeno.bookstore.ui.screen

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi

class UserAgreementBottomSheetCollapse constructor(private val bottomSheetState: BottomSheetScaffoldState) {

    @OptIn(ExperimentalMaterialApi::class)
    suspend operator fun invoke() {
        bottomSheetState.bottomSheetState.collapse()
    }
}
