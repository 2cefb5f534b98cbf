/*
 * Click handler for one country code menu item: it saves that code on the register view model and
 * closes the dropdown.
 */
package com.dormeno.bookstore.ui.screen

import androidx.compose.runtime.MutableState
import com.dormeno.bookstore.data.model.CountryCode
import com.dormeno.bookstore.viewmodel.RegisterViewModel

class InputRegisterCountryCodeSelect constructor(
    private val viewModel: RegisterViewModel,
    private val countryCode: CountryCode,
    private val countryCodeExpanded: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        viewModel.selectedCountryCode = countryCode
        // Closes the menu only after the choice is stored.
        countryCodeExpanded.value = false
    }
}
