/*
 * Resets search by emptying the view model's query and setting its state to Init.
 */
package com.dormeno.bookstore.ui.search

import com.dormeno.bookstore.data.ViewState

class SearchClearAction(private val viewModel: SearchViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.query = ""
        viewModel.searchStateFlow.value = ViewState.Init
    }

}
