/*
 * Renders the header row of a home group: a bold title on the left and, only when the group has
 * non-empty button text, a smaller clickable label on the right. Tapping the label passes the
 * group's navigation route and id to routeFromHome. A null title is shown as blank text.
 */
package com.dormeno.bookstore.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.data.model.HomeGroup
import com.dormeno.bookstore.ui.theme.subText

@Composable
fun HomeItemTitle(appState: AppState, homeGroup: HomeGroup) {
    // SpaceBetween pushes the title to the start and the label to the end, and the zero end
    // padding leaves only the label's own 4dp horizontal padding at the right edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 0.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(verticalAlignment = Alignment.CenterVertically,) {
            Text(
                text = homeGroup.title ?: "", fontSize = 18.sp, fontWeight = FontWeight.Bold
            )
        }

        homeGroup.buttonText?.let {
            // A null or empty buttonText adds no label, so the row holds only the title.
            if (it.isNotEmpty()) {
                Text(
                    text = it, modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .clickable {
                            // content is always empty from this header.
                            routeFromHome(
                                appState = appState,
                                route = homeGroup.buttonNavigation,
                                value = homeGroup.navigationId,
                                content = "",
                                homeGroup = homeGroup
                            )
                        }, color = subText, fontSize = 14.sp, fontWeight = FontWeight.Normal
                )
            }
        }
    }
}
