/*
 * Draws one tappable list row: a weighted text column on the left, then the caller's trailing
 * content, an optional picture and the arrow in that order, with an optional divider below. The
 * whole column, divider included, shares the single onClick.
 */
package com.dormeno.bookstore.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dormeno.bookstore.R

/**
 * A clickable row of the profile's lists: a title, an optional subtitle under it, and on the
 * right an optional content, a picture and the arrow; divider draws a line under the row.
 */
@Composable
fun ListItem(
    title: String,
    subtitle: String? = null,
    trailingContent: @Composable () -> Unit = {},
    showArrow: Boolean = true,
    drawableRight: () -> Painter? = { null },
    divider: Boolean = false,
    onClick: () -> Unit
) {
    // clickable sits on the outer column, so a tap anywhere in the padded row or on the divider
    // calls onClick.
    Column(modifier = Modifier.clickable(onClick = onClick)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the texts all the width left after the trailing items, which pushes
            // those items to the right edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = title, fontSize = 16.sp)
                subtitle?.let { Text(text = it, fontSize = 14.sp, color = MaterialTheme.colors.onSecondary) }
            }
            trailingContent()
            // drawableRight is called on each composition, and a null result draws no picture.
            drawableRight()?.let { Image(painter = it, contentDescription = null) }
            if (showArrow) {
                Image(painter = painterResource(R.drawable.ic_arrow_right), contentDescription = null)
            }
        }
        if (divider) Divider()
    }
}
