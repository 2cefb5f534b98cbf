/*
 * Shows a tappable thumbnail for a Home: its image is loaded from imagePath with a placeholder
 * until the load finishes, and it is cropped to a rounded card whose size comes from the given
 * width.
 */
package com.dormeno.bookstore.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.rememberImagePainter
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.model.Home

@Composable
fun HomeItemSmall(home: Home, width: Int, onClick: () -> Unit) {

    // Only the start edge is padded, so the card keeps a 16dp gap on its left and none on the
    // other sides.
    ConstraintLayout(modifier = Modifier
        .padding(
            start = 16.dp,
            top = 0.dp,
            end = 0.dp,
            bottom = 0.dp
        )
        .clickable {
            // The clickable modifier covers the whole layout, so a tap anywhere on the card calls
            // onClick.
            onClick()
        }) {
        val (box, title, categoryText, categoryTitle, authorTitle) = createRefs()
        Box(modifier = Modifier.constrainAs(box) {}) {
            // The height is 0.79 of the width, so a width of 200 gives a 200 by 158 dp image, and
            // Crop fills that box before the 12dp corner clip.
            Image(painter = rememberImagePainter(
                data = home.imagePath,
                builder = {
                    placeholder(R.drawable.ic_image_placeholder)
                }
            ),
                contentDescription = "",
                modifier = Modifier
                    .width(width.dp)
                    .height((width * 0.79).dp)
                    .clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop)
        }
    }
}
