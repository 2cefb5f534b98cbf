/*
 * Shows one Home as a tappable card: a full-width image loaded by Coil from its imagePath, with
 * rounded corners, inside a padded box. Tapping anywhere on the card calls the caller's onClick,
 * so what a tap does is left to the caller.
 */
package com.dormeno.bookstore.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.rememberImagePainter
import coil.size.OriginalSize
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.model.Home

@Composable
fun HomeItemSingle(home: Home, onClick: () -> Unit) {
    // Padding comes before clickable in the chain, so the 16dp sides and 8dp bottom stay outside
    // the touch area.
    Box(
        modifier = Modifier
            .padding(
                start = 16.dp,
                top = 0.dp,
                end = 16.dp,
                bottom = 8.dp
            )
            .clickable { onClick.invoke() },
        contentAlignment = Alignment.TopStart
    ) {

        Image(
            painter = rememberImagePainter(home.imagePath) {
                // OriginalSize makes Coil decode the image at its own pixel size rather than the
                // layout's size.
                size(OriginalSize)
                // The placeholder drawable shows while the image loads.
                placeholder(R.drawable.ic_image_placeholder) },
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp)),
            contentScale = ContentScale.FillWidth
        )
    }
}
