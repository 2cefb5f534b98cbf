/*
 * Composable lazy-list item that lays out the given categories in an expanding FlowRow, spacing
 * them evenly across the row.
 */
package com.dormeno.bookstore.ui.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import com.google.accompanist.flowlayout.SizeMode
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.data.model.Category

class SearchResultCategoriesItem(
    private val categoryList: List<Category>,
    private val gridItemSize: Float,
    private val appState: AppState
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        FlowRow(mainAxisSize = SizeMode.Expand, mainAxisAlignment = MainAxisAlignment.SpaceBetween) {
            // Builds a SearchResultCategoryList from the same arguments and invokes it
            // immediately, so its content becomes the FlowRow's children.
            SearchResultCategoryList(categoryList, gridItemSize, appState)()
        }
    }

}
