/*
 * Suspend action that collapses the given scaffold's bottom sheet; collapse suspends, so this must
 * run inside a coroutine.
 */
package com.dormeno.bookstore.ui.screen

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi

class RegisterBottomSheetCollapse constructor( private val bottomSheetUserAgreementState: BottomSheetScaffoldState) {
    @OptIn(ExperimentalMaterialApi::class)
    suspend operator fun invoke() {
        bottomSheetUserAgreementState.bottomSheetState.collapse()
    }
}
