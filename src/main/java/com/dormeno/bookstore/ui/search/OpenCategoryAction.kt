/*
 * Click handler that opens a category's detail screen through AppState.navigateTo, with the route
 * built from the category-detail route, a slash and the category id.
 */
package com.dormeno.bookstore.ui.search

import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.data.model.Category
import com.dormeno.bookstore.ui.RouteItem

internal class OpenCategoryAction(
    private val appState: AppState,
    private val category: Category
) : () -> Unit {
    override fun invoke() {
        appState.navigateTo(route = RouteItem.CategoryDetail.route + "/${category.id}")
    }
}
