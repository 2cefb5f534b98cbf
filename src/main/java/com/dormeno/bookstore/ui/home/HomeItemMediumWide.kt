/*
 * Shows one home as a tappable image card whose dp width comes from the caller and whose height is
 * derived from that width. The image is loaded from the home's image path through the ambient Coil
 * image loader, with a placeholder drawable shown until it arrives.
 */
package com.dormeno.bookstore.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.model.Home

/**
 * Width is taken in dp, so a width of 200 gives a 200dp by 94dp image (200 × 0.47).
 */
@Composable
fun HomeItemMediumWide(
    home: Home,
    width: Int,
    onClick: () -> Unit
) {
    // Padding is applied before clickable, so the 16dp leading gap is not part of the tap target.
    ConstraintLayout(
        modifier = Modifier
            .padding(start = 16.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
            .clickable { onClick() }
    ) {
        val (
            image,
        ) = createRefs()
        // The constraint block adds no constraints, leaving the box at the layout's default
        // position.
        Box(
            modifier = Modifier.constrainAs(image) {

            },
            contentAlignment = Alignment.TopStart
        ) {
            // Crop fills the fixed-size box and trims whatever part of the picture doesn't fit the
            // 0.47 ratio, then the clip rounds the corners.
            Image(
                painter = rememberImagePainter(
                    data = home.imagePath,
                    imageLoader = LocalImageLoader.current,
                    builder = {
                        placeholder(R.drawable.ic_image_placeholder)
                    }
                ),
                contentDescription = "",
                modifier = Modifier
                    .width(width.dp)
                    // Image height keeps a fixed aspect ratio relative to the given width
                    .height((width * 0.47).dp)
                    .clip(shape = RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop,
            )
        }
    }
}
