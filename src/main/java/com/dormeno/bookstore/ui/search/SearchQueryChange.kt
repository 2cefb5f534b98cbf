/*
 * Copies each edited text value into the view model's query.
 */
package com.dormeno.bookstore.ui.search

class SearchQueryChange(private val viewModel: SearchViewModel) : (String) -> Unit {

    override fun invoke(query: String) {
        viewModel.query = query
    }

}
