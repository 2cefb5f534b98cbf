/*
 * Callback that sets the view model's register state flow back to ViewState.Init, which its
 * collectors then receive.
 */
package com.dormeno.bookstore.ui.screen

import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.viewmodel.RegisterViewModel

class ResetRegisterState constructor(private val viewModel: RegisterViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.registerStateFlow.value = ViewState.Init
    }
}
