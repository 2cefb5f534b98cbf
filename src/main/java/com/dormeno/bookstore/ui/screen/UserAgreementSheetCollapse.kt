/*
 * Suspend wrapper that collapses a scaffold's bottom sheet; the agreement close action launches it
 * in a coroutine.
 */
package com.dormeno.bookstore.ui.screen

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi

class UserAgreementSheetCollapse constructor( private val bottomSheetState: BottomSheetScaffoldState) {
    @OptIn(ExperimentalMaterialApi::class)
    suspend operator fun invoke() {
        bottomSheetState.bottomSheetState.collapse()
    }
}
