/*
 * Fills the screen with one centred message in the theme's onSecondary colour at 24sp; a null
 * message shows as empty text.
 */
package com.dormeno.bookstore.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun NotFound(text: String?) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {

        // Center alignment on the Text overrides the Box's TopStart, so the message sits
        // mid-screen.
        Text(
            text = text ?: "", modifier = Modifier.align(Alignment.Center),
            color = MaterialTheme.colors.onSecondary,
            fontSize = 24.sp, fontWeight = FontWeight.Normal
        )
    }
}
