/*
 * Draws one clickable book card: a rounded cover image loaded from the book's image path, the
 * title under it, and a row of badge icons for the formats the book has. The caller's width sets
 * the cover width, the cover height and the title width together. The title is placed by a
 * ConstraintLayout link to the bottom of the cover box.
 */
package com.dormeno.bookstore.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.model.Home

/**
 * width is read as dp, and the cover height is derived from it: a width of 120 gives a 120 by
 * 116.4 dp cover.
 */
@ExperimentalUnsignedTypes
@Composable
fun HomeItemMedium(
    book: Home,
    width: Int,
    onClick: () -> Unit
) {
    // ImageRequest.Builder needs a Context, and LocalContext can only be read inside a composable.
    val context = LocalContext.current
    // The padding comes before clickable, so the 16 dp start inset is not part of the tappable
    // area.
    ConstraintLayout(
        modifier = Modifier
            .padding(start = 16.dp, end = 0.dp, top = 0.dp, bottom = 0.dp)
            .clickable(onClick = onClick)
    ) {
        // All five references are created, only the cover and the title are constrained
        val (coverImageBox, secondRef, thirdRef, titleRef, badgesRowRef) = createRefs()

        // The empty constraint block still gives the cover box a reference, and the title links to
        // it.
        Box(
            modifier = Modifier.constrainAs(coverImageBox) {
            }.padding(top = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The placeholder drawable shows until Coil loads imagePath. Crop fills the whole
            // width-by-0.97-width box before the 12 dp corners are clipped.
            Image(
                painter = rememberImagePainter(
                    ImageRequest.Builder(context)
                        .data(book.imagePath)
                        .placeholder(R.drawable.ic_image_placeholder)
                        .build()
                ),
                contentDescription = "",
                modifier = Modifier
                    .width(width.dp)
                    .height((width * 0.97).dp)
                    .clip(
                        RoundedCornerShape(12.dp)
                    )
                ,
                contentScale = ContentScale.Crop
            )
        }

        // A null title is shown as empty text. The fixed width makes long titles wrap at the
        // cover's width.
        Text(
            text = book.title ?: "",
            modifier = Modifier
                .width(width.dp)
                .padding(horizontal = 0.dp, vertical = 4.dp)
                .constrainAs(titleRef) {
                    // The cover box's bottom edge includes its 16 dp top padding.
                    top.linkTo(coverImageBox.bottom)
                },
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal
        )

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Each badge is a 48 dp icon. If the book has neither a file nor audio, the row is
            // empty.
            if (book.hasFile)
                Image(
                    painter = painterResource(id = R.drawable.ic_read_rounded),
                    contentDescription = "",
                    modifier = Modifier.size(48.dp)
                )
            if (book.hasAudio)
                Image(
                    painter = painterResource(id = R.drawable.ic_listen_rounded),
                    contentDescription = "",
                    modifier = Modifier.size(48.dp)
                )
        }
    }
}
