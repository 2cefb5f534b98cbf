/*
 * Renders one book search result as a wide book item on a transparent background. A tap on the
 * item opens that book's detail screen through OpenBookAction.
 */
package com.dormeno.bookstore.ui.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.data.model.Book
import com.dormeno.bookstore.ui.common.BookItemWide

internal class SearchResultBookItem(
    private val book: Book,
    private val appState: AppState
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        BookItemWide(book, Color.Transparent, OpenBookAction(appState, book))
    }
}
