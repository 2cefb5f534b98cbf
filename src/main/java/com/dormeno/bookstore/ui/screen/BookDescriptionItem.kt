/*
 * Renders one title–value line of a book's description as a Compose composable, with the value
 * drawn in the theme's secondary accent colour.
 */
package com.dormeno.bookstore.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import com.dormeno.bookstore.ui.theme.colorAccentSecondary

// Lays out a medium-weight title label followed by its value in a small
// padded row inside a full-width box.
@Composable
fun BookDescriptionItem(title: String, value: String) {
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The column fills the width and centres its children, so the row, which only wraps its
        // two texts, sits in the middle of the line rather than at the left edge.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Padding of 16dp on every side, so two items stacked back to back leave 16 + 16 =
            // 32dp between their texts.
            val padding = Modifier.padding(16.dp)
            Row(
                modifier = padding,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The colon is added here, so callers pass the bare title: "Author" shows as
                // "Author:".
                Text(
                    title + ":",
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium
                )

                // No space character separates the colon from the value; this 1dp horizontal inset
                // is the only gap between them.
                val valuePadding = Modifier.padding(horizontal = 1.dp, vertical = 0.dp)
                // Both texts are 13sp, so only weight and colour set the value apart from its
                // title.
                Text(
                    value,
                    modifier = valuePadding,
                    color = colorAccentSecondary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal
                )
            }
        }
    }
}
