/*
 * Lays out one HomeGroup as a column: an optional title, then a horizontally scrolling row that
 * calls the caller's content lambda for each Home in itemList, with 8 dp of bottom padding.
 */
package com.dormeno.bookstore.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dormeno.bookstore.data.model.Home
import com.dormeno.bookstore.data.model.HomeGroup

@Composable
fun HomeItem(
    homeGroup: HomeGroup,
    title: (@Composable () -> Unit)? = null,
    content: @Composable (Home) -> Unit,
) {
    Column(
        modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null title emits nothing, so the row starts at the top of the column.
        title?.let {
            title()
        }
        LazyRow {
            // Each Home becomes its own lazy item, so content is composed only for entries near
            // the visible part of the row.
            homeGroup.itemList.forEach { home ->
                item {
                    content(home)
                }
            }
            item {

            }
        }
    }
}
