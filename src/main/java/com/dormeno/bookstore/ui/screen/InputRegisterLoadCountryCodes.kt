/*
 * Suspend wrapper that asks the register view model to fetch its country codes.
 */
package com.dormeno.bookstore.ui.screen

import com.dormeno.bookstore.viewmodel.RegisterViewModel

class InputRegisterLoadCountryCodes constructor(private val viewModel: RegisterViewModel) {
    suspend operator fun invoke() {
        viewModel.getCountryCodes()
    }
}
