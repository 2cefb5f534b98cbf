/*
 * Draws one book as a wide, clickable card: a cropped cover loaded from the book's image path,
 * optional read and listen icons under it, and a text column to its right with the title and
 * labelled author, vocalization, publisher and language rows. A ConstraintLayout ties the icons
 * and the text column to the cover, so the cover's fixed 120 dp square decides where they start.
 * Each icon is emitted only when its matching path is non-empty, and null detail fields show as an
 * empty value after their label. A preview composable lays out a fixed sample built from local
 * drawables and literal strings instead of a Book.
 */
package com.dormeno.bookstore.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.rememberImagePainter
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.model.Book
import com.dormeno.bookstore.ui.theme.colorAccentSecondary

/**
 * Renders the card for a single book; the background defaults to the theme's surface color, and
 * onClick runs when the user taps anywhere on the colored card.
 */
@Composable
fun BookItemWide(
    book: Book,
    backgroundColor: Color = MaterialTheme.colors.surface,
    onClick: () -> Unit,
) {
    // Padding comes before background and clickable, so the 8 dp vertical gap above and below the
    // card is neither colored nor tappable.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 8.dp)
            .background(backgroundColor)
            .clickable { onClick() },
        contentAlignment = Alignment.TopStart
    ) {
        // This 16 dp padding sits inside the colored background, giving the cover and text an
        // inner margin from the card's edges.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            // All four references are created on every composition, even when the read or listen
            // icon is not emitted for this book.
            val (imgWideCover, imgWideRead, imgWideListen, colWide) = createRefs()

            // Coil loads the cover asynchronously from imagePath and shows the placeholder
            // drawable until it arrives. Crop scales the image to fill the 120 dp square, cutting
            // off whatever overflows before the corners are rounded.
            Image(
                painter = rememberImagePainter(
                    data = book.imagePath,
                    builder = {
                        placeholder(R.drawable.ic_image_placeholder)
                    }
                ),
                contentDescription = "",
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .size(120.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .constrainAs(imgWideCover) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
            )

            // A null or empty bookPath hides the read icon. With no braces, only the single Image
            // below belongs to this if.
            if (!book.bookPath.isNullOrEmpty())
                Image(
                    painterResource(id = R.drawable.ic_read_rounded),
                    contentDescription = "",
                    modifier = Modifier
                        .constrainAs(imgWideRead) {
                            // The icon's top sits 8 dp under the cover, so it starts 128 dp below
                            // the top of the padded area.
                            top.linkTo(imgWideCover.bottom, margin = 8.dp)
                            start.linkTo(imgWideCover.start)
                        }
                        .size(36.dp)
                )
            // A null or empty audioPath hides the listen icon. When both icons are present, the
            // listen icon is placed 8 dp after the read icon's end.
            if (!book.audioPath.isNullOrEmpty())
                Image(
                    painterResource(id = R.drawable.ic_listen_rounded),
                    contentDescription = "",
                    modifier = Modifier
                        .constrainAs(imgWideListen) {
                            top.linkTo(imgWideCover.bottom, margin = 8.dp)
                            start.linkTo(imgWideRead.end, margin = 8.dp)
                        }
                        .size(36.dp)
                )

            // The 8 dp horizontal padding keeps the text clear of the cover. Its top is aligned
            // with the cover's top, so the title starts level with the image.
            Column(
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 0.dp)
                    .constrainAs(colWide) {
                        top.linkTo(imgWideCover.top)
                        start.linkTo(imgWideCover.end)
                        // The text column fills the room between the cover's end and the row's
                        // end, so its text wraps or ends there.
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title may wrap to a second line; anything beyond two lines is not shown.
                Text(
                    text = book.name,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 2
                )
                // This spacer separates the title from the block of labelled details.
                Spacer(modifier = Modifier.height(8.dp))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The Divider is not used as a full-width rule. It is boxed into 4 by 24 dp
                    // with 4 dp vertical padding and clipped to a circle, so it shows only as a
                    // small accent mark in colorAccentSecondary beside the detail rows.
                    Divider(
                        modifier = Modifier
                            .width(4.dp)
                            .height(24.dp)
                            .padding(horizontal = 0.dp, vertical = 4.dp)
                            .clip(CircleShape),
                        color = colorAccentSecondary,
                        thickness = 2.dp,
                        startIndent = 0.dp
                    )
                    // This column takes the rest of the row after the accent mark and stacks the
                    // four label and value rows.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 4.dp, vertical = 0.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Each detail row pairs a localized label followed by ":" with the book's
                        // value. Centering the row vertically keeps the SemiBold label and the
                        // Normal value on one baseline-like line.
                        Row(
                            modifier = Modifier
                                .padding(horizontal = 0.dp, vertical = 2.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(id = R.string.author) + ":",
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold,
                                maxLines = 1
                            )
                            // A null author becomes an empty string, so the label still shows with
                            // nothing after it. One line only, so a long name does not push the
                            // rows below it down.
                            Text(
                                text = book.author ?: "",
                                modifier = Modifier
                                    .padding(horizontal = 4.dp, vertical = 0.dp),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                maxLines = 1
                            )
                        }
                        // The vocalization row uses the same layout as the author row, with its
                        // own string resource for the label.
                        Row(
                            modifier = Modifier
                                .padding(horizontal = 0.dp, vertical = 2.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(id = R.string.vocalization) + ":",
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold,
                                maxLines = 1
                            )
                            // Null vocalization shows as an empty value. The 4 dp padding gives
                            // the same gap after the label as in the other rows.
                            Text(
                                text = book.vocalization ?: "",
                                modifier = Modifier
                                    .padding(horizontal = 4.dp, vertical = 0.dp),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                maxLines = 1
                            )
                        }
                        // The publisher row repeats the label and value pattern, so changing the
                        // text style here should be matched in the other three rows.
                        Row(
                            modifier = Modifier
                                .padding(horizontal = 0.dp, vertical = 2.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(id = R.string.publisher) + ":",
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold,
                                maxLines = 1
                            )
                            // A missing publisher falls back to an empty string, and the value is
                            // limited to a single line.
                            Text(
                                text = book.publisher ?: "",
                                modifier = Modifier
                                    .padding(horizontal = 4.dp, vertical = 0.dp),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                maxLines = 1
                            )
                        }
                        // The language row is last; it shows languageName rather than any
                        // code-like field.
                        Row(
                            modifier = Modifier
                                .padding(horizontal = 0.dp, vertical = 2.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(id = R.string.language) + ":",
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold,
                                maxLines = 1
                            )
                            // A null languageName shows as an empty value, and the text is kept to
                            // a single line like the other values.
                            Text(
                                text = book.languageName ?: "",
                                modifier = Modifier
                                    .padding(horizontal = 4.dp, vertical = 0.dp),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                maxLines = 1
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Preview for the design tool only. It takes no Book and no click handler, and its layout differs
 * from BookItemWide: there are no icon margins or sizes, the read icon uses a different drawable,
 * and the text has no end constraint.
 */
@Preview
@Composable
fun BookItemWidePreview() {
    ConstraintLayout(
        modifier = Modifier
            .padding(8.dp)
            .fillMaxWidth()
            .background(lightColors().primary)
    ) {
        // The preview declares five references, one for each child below, including separate title
        // and author texts.
        val (imgCover, imgRead, imgListen, title, author) = createRefs()

        Image(
            painterResource(id = R.drawable.cover),
            contentDescription = "",
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .size(120.dp)
                .clip(RoundedCornerShape(8.dp))
                .constrainAs(imgCover) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
        )

        // No size is set on this icon, so it is drawn at the drawable's intrinsic size directly
        // under the cover, with no margin.
        Image(
            painterResource(id = R.drawable.ic_read),
            contentDescription = "",
            modifier = Modifier
                .constrainAs(imgRead) {
                    top.linkTo(imgCover.bottom)
                    start.linkTo(imgCover.start)
                }
        )
        // This icon sits right after the read icon's end, with no gap between them.
        Image(
            painterResource(id = R.drawable.ic_listen_rounded),
            contentDescription = "",
            modifier = Modifier
                .constrainAs(imgListen) {
                    top.linkTo(imgCover.bottom)
                    start.linkTo(imgRead.end)
                }
        )

        // The title has only a top and start constraint, so its width comes from its own text
        // rather than filling the room after the cover.
        Text(
            text = "Kitap",
            modifier = Modifier
                .padding(8.dp)
                .constrainAs(title) {
                    top.linkTo(imgCover.top)
                    start.linkTo(imgCover.end)
                },
            fontWeight = FontWeight.Normal
        )
        // The author text has a fixed 120 dp width and sits under the title, starting at the
        // cover's end like the title does.
        Text(
            text = "Yazar",
            modifier = Modifier
                .width(120.dp)
                .padding(8.dp)
                .constrainAs(author) {
                    top.linkTo(title.bottom)
                    start.linkTo(imgCover.end)
                },
            fontWeight = FontWeight.Light
        )
    }

}
