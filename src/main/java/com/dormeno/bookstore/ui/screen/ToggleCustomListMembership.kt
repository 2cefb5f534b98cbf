/*
 * Click action that removes a book from one custom list if hasSelected is true and adds it
 * otherwise.
 */
package com.dormeno.bookstore.ui.screen

import com.dormeno.bookstore.data.model.Book
import com.dormeno.bookstore.data.model.CustomList
import com.dormeno.bookstore.ui.bookshelf.customlist.CustomListViewModel

class ToggleCustomListMembership(
    private val hasSelected: Boolean,
    private val viewModel: CustomListViewModel,
    private val book: Book,
    private val customList: CustomList,
) : () -> Unit {
    override fun invoke() {
        // hasSelected is fixed when the action is built, so each click acts on the membership
        // captured at construction time.
        if (hasSelected)
            viewModel.removeListItem(book, customList)
        else
            viewModel.addListItem(book, customList)
    }
}
