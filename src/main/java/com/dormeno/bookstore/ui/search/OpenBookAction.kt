/*
 * Click handler that opens a book's detail screen through AppState.navigateTo, with the route
 * built from the book-detail route, a slash and the book id.
 */
package com.dormeno.bookstore.ui.search

import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.data.model.Book
import com.dormeno.bookstore.ui.RouteItem

internal class OpenBookAction(
    private val appState: AppState,
    private val book: Book
) : () -> Unit {
    override fun invoke() {
        appState.navigateTo(route = RouteItem.BookDetail.route + "/${book.id}")
    }
}
