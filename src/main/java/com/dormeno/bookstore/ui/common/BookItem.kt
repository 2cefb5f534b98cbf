/*
 * Renders one book as a tile in Jetpack Compose: a 120dp rounded, cropped cover, the book name
 * under it, and small icons that show only when the book has a readable or audio file path.
 * BookItem builds the tile from a Book and reports taps through onClick. BookItemPreview draws a
 * similar tile from bundled drawables and fixed text, so it needs no Book and loads nothing
 * remotely.
 */
package com.dormeno.bookstore.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.rememberImagePainter
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.model.Book

/**
 * Padding comes before clickable in the modifier chain, so the outer 8dp margin is not part of the
 * tap area.
 */
@Composable
fun BookItem(book: Book, onClick: () -> Unit) {
    ConstraintLayout(
        modifier = Modifier
            .padding(8.dp)
            .clickable(onClick = onClick),
    ) {
        val (coverImageBox, readIcon, listenIcon, title, author) = createRefs()
        Box(
            modifier = Modifier
                .padding(top = 14.dp)
                .constrainAs(coverImageBox) {
                }
        ) {
            // rememberImagePainter loads book.imagePath asynchronously and keeps the painter
            // across recompositions; the placeholder drawable is shown until loading finishes.
            val painter =
                rememberImagePainter(
                    data = book.imagePath,
                    builder = {
                        placeholder(R.drawable.ic_image_placeholder)
                    },
                )
            // Crop scales the image to fill the 120dp square and cuts off any overflow, and clip
            // then rounds the corners at 18dp.
            Image(
                painter = painter,
                contentDescription = "",
                modifier =
                Modifier
                    .size(120.dp)
                    .clip(RoundedCornerShape(18.dp)),
                contentScale = ContentScale.Crop,
            )
        }
        Text(
            text = book.name,
            modifier = Modifier
                .width(120.dp)
                .padding(vertical = 4.dp)
                .constrainAs(title) {
                    // The title is anchored to the bottom of the cover box, whose 14dp top padding
                    // shifts the whole column down; its 120dp width matches the cover, so long
                    // names wrap under the image.
                    top.linkTo(coverImageBox.bottom)
                },
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
        )
        Row {
            // A null or empty path hides the icon, so a book with only an audio path shows just
            // the listen icon.
            if (!book.bookPath.isNullOrEmpty())
                Image(painterResource( R.drawable.ic_read_rounded),"")
            if (!book.audioPath.isNullOrEmpty())
                Image(painterResource( R.drawable.ic_listen_rounded),"")
        }
    }
}

/**
 * The preview stacks an author line under the title and places the read and listen icons, which
 * BookItem does not draw.
 */
@Preview(showBackground = false, group = "light", name = "")
@Composable
fun BookItemPreview() {
    ConstraintLayout(
        modifier = Modifier
            .padding(8.dp),
    ) {
        val (coverImageBox, readIcon, listenIcon, title, author) = createRefs()
        Box(
            modifier = Modifier
                .padding(top = 14.dp)
                .constrainAs(coverImageBox) {
                },
        ) {
            val painter = painterResource(R.drawable.cover)
            Image(
                painter = painter,
                contentDescription = "",
                modifier =
                Modifier
                    .size(120.dp)
                    .clip(shape = RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop,
            )
        }
        Text(
            text = "Kitap",
            modifier = Modifier
                .width(120.dp)
                .constrainAs(title) {
                    top.linkTo(coverImageBox.bottom)
                },
            fontWeight = FontWeight.Normal,
        )
        Text(
            text = "Yazar",
            modifier = Modifier
                .width(120.dp)
                .constrainAs(author) {
                    top.linkTo(title.bottom)
                },
            fontWeight = FontWeight.Light,
        )
        val readImage = painterResource(R.drawable.ic_read)
        Image(
            painter = readImage,
            contentDescription = "",
            modifier = Modifier.constrainAs(readIcon) {},
        )
        val listenImage = painterResource(R.drawable.ic_listen_rounded)
        Image(
            painter = listenImage,
            contentDescription = "",
            modifier = Modifier.constrainAs(listenIcon) {
                // The listen icon starts where the read icon ends, so the two sit side by side.
                start.linkTo(readIcon.end)
            },
        )
    }
}
