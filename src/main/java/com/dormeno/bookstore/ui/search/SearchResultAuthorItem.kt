/*
 * Renders one author row of a lazy search-result list as a full-width column holding the author's
 * full name in semibold 16sp text. Only a tap on the name navigates to that author's detail
 * screen.
 */
package com.dormeno.bookstore.ui.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.data.model.Author

internal class SearchResultAuthorItem(
    private val author: Author,
    private val appState: AppState
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // The column gets the shared no-op handler, so a tap on the column is accepted but does
        // nothing.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = NoOpAction),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Because padding comes before clickable, only the area inside the 16dp margin opens
            // the author. A tap in the margin reaches the column's no-op handler instead.
            Text(text = author.fullName,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .clickable(onClick = OpenAuthorAction(appState, author)),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}
