/*
 * Close handler for the user agreement sheet: it shows the toolbar again and collapses the sheet,
 * with no registration call.
 */
package com.dormeno.bookstore.ui.screen

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UserAgreementCollapseAction constructor(
    private val toolbarVisibility: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val bottomSheetState: BottomSheetScaffoldState
) : () -> Unit {

    override fun invoke() {
        toolbarVisibility.value = true
        // collapse suspends, so it is launched in the given scope, and invoke returns without
        // waiting.
        scope.launch {
            UserAgreementSheetCollapse(bottomSheetState).invoke()
        }
    }
}
