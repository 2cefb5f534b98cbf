/*
 * Click handler that opens an author's detail screen through the nav controller, for example an
 * author id of 7 appends "/7" to the route.
 */
package com.dormeno.bookstore.ui.search

import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.data.model.Author
import com.dormeno.bookstore.ui.RouteItem

internal class OpenAuthorAction(
    private val appState: AppState,
    private val author: Author
) : () -> Unit {
    override fun invoke() {
        appState.navController.navigate(RouteItem.AuthorDetail.route + "/${author.id}")
    }
}
