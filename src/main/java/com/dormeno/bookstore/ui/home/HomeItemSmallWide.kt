/*
 * Renders a tappable book image for the home screen, loading the book's image path through Coil
 * and showing it as a wide, rounded, cropped banner whose height follows from the width the caller
 * passes in.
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
 * The width is read as dp, and the onClick callback fires on a tap anywhere in the layout.
 */
@Composable
fun HomeItemSmallWide(
    book: Home,
    width: Int,
    onClick: () -> Unit
) {
    ConstraintLayout(
        modifier = Modifier
            .padding(bottom = 0.dp, top = 0.dp, end = 0.dp, start = 16.dp)
            .clickable(onClick = onClick)
    ) {
        val (image, title, details, nextIcon, ripple) = createRefs()

        Box(
            modifier = Modifier.constrainAs(image) {},
            contentAlignment = Alignment.TopStart
        ) {
            // The image loader comes from the composition. If the load fails, the placeholder
            // drawable is shown instead.
            val painter = rememberImagePainter(
                data = book.imagePath,
                imageLoader = LocalImageLoader.current,
                builder = {
                    error(R.drawable.ic_image_placeholder)

                }
            )

            androidx.compose.foundation.Image(
                painter = painter,
                contentDescription = "",
                modifier = Modifier
                    .width(width.dp)
                    .height((width * 0.46).toFloat().dp)
                    .clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop
            )
        }

    }
}
