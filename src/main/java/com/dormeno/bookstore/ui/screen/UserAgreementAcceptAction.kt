/*
 * Accept handler for the user agreement sheet: it shows the toolbar, collapses the sheet in a
 * launched coroutine, then starts registration on the view model.
 */
package com.dormeno.bookstore.ui.screen

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import com.dormeno.bookstore.viewmodel.RegisterViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UserAgreementAcceptAction constructor(
    private val toolbarVisibility: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val viewModel: RegisterViewModel,
    private val bottomSheetState: BottomSheetScaffoldState
) : () -> Unit {

    override fun invoke() {
        toolbarVisibility.value = true
        // This is launched, not awaited, so register() below starts while the sheet is still
        // collapsing.
        scope.launch {
            UserAgreementBottomSheetCollapse(bottomSheetState).invoke()
        }
        viewModel.register()
    }
}
