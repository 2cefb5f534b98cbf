/*
 * Keyboard action handler that runs the view model's search, then hides the soft keyboard if a
 * controller exists.
 */
package com.dormeno.bookstore.ui.search

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController

class SearchKeyboardAction(
    private val viewModel: SearchViewModel,
    private val keyboardController: SoftwareKeyboardController?
) : (KeyboardActionScope) -> Unit {

    override fun invoke(scope: KeyboardActionScope) {
        viewModel.search()
        // A null controller skips hiding.
        keyboardController?.hide()
    }

}
