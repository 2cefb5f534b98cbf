/*
 * Renders one search result for a Book as a tappable, full-width row. A ConstraintLayout places a
 * remote cover image at the left, two fixed icons along the cover's bottom edge, an overflow icon
 * at the top right, and a text column in the gap between the cover and that overflow icon. The
 * cover is loaded through Coil from a URL built out of the book's image path. The text column
 * shows the title and then three label/value rows for author, vocalization and publisher, with the
 * labels read from string resources. Taps anywhere in the row go to the single onClick callback,
 * because none of the icons has a handler of its own.
 */
package com.dormeno.bookstore.ui.common

import androidx.compose.foundation.Image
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.rememberImagePainter
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.model.Book
import com.dormeno.bookstore.ui.theme.colorAccentSecondary

/**
 * The book supplies the image path, name, author, vocalization and publisher that are shown. The
 * onClick callback runs for a tap on any part of the row, including the icons and the padded
 * margin.
 */
@Composable
fun SearchItemBook(
    book: Book,
    onClick: () -> Unit
) {
    // The clickable modifier sits on the outer Box, outside the 16dp padding, so the padded border
    // also responds to taps.
    Box(modifier = Modifier
        .fillMaxWidth()
        .clickable(onClick = onClick)
    ) {
        ConstraintLayout(modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
        ) {

            // The five references are destructured by position from createRefs, and each one is
            // bound to exactly one child through constrainAs below.
            val (coverImage, readIcon, listenIcon, textColumn, moreIcon) = createRefs()

            // The string concatenation inserts no separator, so imagePath must carry its own
            // leading slash. For example, "/covers/1.jpg" is appended directly after the fixed
            // host.
            val coverImgPath = "http://images.example" + book.imagePath
            // The painter is remembered with the URL as its data, so recompositions that pass the
            // same path reuse the same image request.
            val coverImagePainter = rememberImagePainter(
                data = coverImgPath
            )

            // The cover is a fixed 100dp square, cropped to fill the square and clipped to rounded
            // corners. It has only a start link, so with no vertical link it sits at the top of
            // the layout.
            Image(
                painter = coverImagePainter,
                contentDescription = "",
                modifier = Modifier
                    .size(100.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .constrainAs(coverImage) {
                        start.linkTo(parent.start)
                    },
                contentScale = ContentScale.Crop
            )

            // The read icon is aligned to the cover's bottom edge. It has no horizontal link, so
            // it lies at the parent's start and overlaps the lower-left corner of the cover.
            Image(
                painter = painterResource(id = R.drawable.ic_read_rounded),
                contentDescription = "",
                modifier = Modifier.constrainAs(readIcon) {
                    bottom.linkTo(coverImage.bottom)
                }
            )

            // The listen icon shares the cover's bottom line and is chained right after the read
            // icon, which keeps the two icons side by side.
            Image(
                painter = painterResource(id = R.drawable.ic_listen_rounded),
                contentDescription = "",
                modifier = Modifier.constrainAs(listenIcon) {
                    bottom.linkTo(coverImage.bottom)
                    start.linkTo(readIcon.end)
                }
            )

            // The overflow icon is pinned to the end edge. Its start edge serves as the right
            // bound of the text column.
            Image(
                painter = painterResource(id = R.drawable.ic_more_vert),
                contentDescription = "",
                modifier = Modifier.constrainAs(moreIcon) {
                    end.linkTo(parent.end)
                }
            )

            // fillToConstraints sizes the column to the gap between the cover's end and the
            // overflow icon's start, so long text wraps instead of running under the icon. For
            // example, a 360dp-wide row leaves 328dp inside the padding; removing the 100dp cover
            // and an icon of width w gives 228dp minus w, and the column's 8dp side padding leaves
            // 212dp minus w for the text.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 0.dp)
                    .constrainAs(textColumn) {
                        start.linkTo(coverImage.end)
                        end.linkTo(moreIcon.start)
                        top.linkTo(parent.top)
                        width = Dimension.fillToConstraints
                    },
            ) {

                // The title is capped at two lines.
                Text(
                    text = book.name,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 2,
                    modifier = Modifier
                )

                Spacer(modifier = Modifier.height(8.dp))

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top

                ) {

                    // The Divider is sized as a short vertical accent mark that stands to the left
                    // of the detail rows. Its 24dp height is reduced by 4dp of padding at the top
                    // and bottom.
                    Divider(
                        modifier = Modifier
                            .width(4.dp)
                            .height(24.dp)
                            .padding(horizontal = 0.dp, vertical = 4.dp)
                            .clip(CircleShape),
                        color = colorAccentSecondary,
                        thickness = 2.dp
                    )

                    // fillMaxWidth makes this column take all the width left in the Row after the
                    // 4dp accent mark.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 4.dp, vertical = 0.dp)
                    ) {

                        // Each detail row shows the label with a colon appended, followed by the
                        // value. Both stay on a single line.
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier.padding(horizontal = 0.dp, vertical = 2.dp)
                        ) {

                            Text(
                                text = stringResource(id = R.string.author) + ":",
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold,
                                maxLines = 1
                            )

                            // The 4dp horizontal padding separates the value from the label's
                            // colon.
                            Text(
                                text = book.author,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                maxLines = 1,
                                modifier = Modifier.padding(horizontal = 4.dp, vertical = 0.dp)
                            )

                        }

                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier.padding(horizontal = 0.dp, vertical = 2.dp)
                        ) {

                            // This row follows the same label/value pattern for the vocalization
                            // field.
                            Text(
                                text = stringResource(id = R.string.vocalization) + ":",
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold,
                                maxLines = 1
                            )

                            Text(
                                text = book.vocalization,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                maxLines = 1,
                                modifier = Modifier.padding(horizontal = 4.dp, vertical = 0.dp)
                            )

                        }

                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier.padding(horizontal = 0.dp, vertical = 2.dp)
                        ) {

                            // This row follows the same label/value pattern for the publisher
                            // field, and it is the last entry in the detail column.
                            Text(
                                text = stringResource(id = R.string.publisher) + ":",
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold,
                                maxLines = 1
                            )

                            Text(
                                text = book.publisher,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                maxLines = 1,
                                modifier = Modifier.padding(horizontal = 4.dp, vertical = 0.dp)
                            )

                        }
                    }

                }

            }
        }

    }
}
