/*
 * Composable content that draws the bitmap held in a mutable state as a 240 by 240 dp cover image,
 * cropped to fill the square.
 */
package com.dormeno.bookstore.ui.common

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

internal class PlayerCoverImage(private val cover: MutableState<Bitmap>) : (@Composable () -> Unit) {

    @Composable
    override operator fun invoke() {
        // Reading cover.value during composition means that assigning a new bitmap to the state
        // recomposes and redraws the cover.
        Image(cover.value.asImageBitmap(),
            "",
            modifier = Modifier.size(240.dp, 240.dp),
            contentScale = ContentScale.Crop)
    }
}
