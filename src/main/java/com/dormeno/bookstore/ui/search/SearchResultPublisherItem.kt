/*
 * Composable lazy-list item showing one publisher's name as a full-width, clickable row that opens
 * that publisher's detail screen.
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
import com.dormeno.bookstore.data.model.Publisher
import com.dormeno.bookstore.ui.RouteItem

class SearchResultPublisherItem(
    private val appState: AppState,
    private val publisher: Publisher
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The clickable modifier is on the Column, which fills the width, so a tap anywhere on the
        // row navigates, not only a tap on the text.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // The target is the PublisherDetail route, a slash, then the id, so id 42
                    // appends "/42".
                    appState.navController.navigate(RouteItem.PublisherDetail.route + "/" + publisher.id)
                }, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start
        ) {
            // The 16 dp padding sits inside the clickable area, which enlarges the tap target.
            Text(
                text = publisher.name,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }

}
