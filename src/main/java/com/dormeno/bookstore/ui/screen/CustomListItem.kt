/*
 * Draws one custom list as a selectable row for a book and marks it selected when the book already
 * belongs to that list. A click passes the current state to ToggleCustomListMembership.
 */
package com.dormeno.bookstore.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dormeno.bookstore.data.model.Book
import com.dormeno.bookstore.data.model.CustomList
import com.dormeno.bookstore.ui.bookshelf.customlist.CustomListViewModel
import com.dormeno.bookstore.ui.common.Item

class CustomListItem(
    private val book: Book,
    private val customList: CustomList,
    private val viewModel: CustomListViewModel
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Lists are matched by id, not by equality; a null or empty addedLists counts as not
        // selected.
        val hasSelected = book.addedLists?.firstOrNull { it.id == customList.id } != null
        Item(
            text = customList.name,
            hasSelected = hasSelected,
            onClick = ToggleCustomListMembership(
                hasSelected = hasSelected,
                viewModel = viewModel,
                book = book,
                customList = customList
            )
        )
    }
}
