/*
 * Shows a book's cover inside a ConstraintLayout, placing a 240dp-wide box at the top of the
 * parent and centring it across. invoke must run inside the ConstraintLayoutScope given at
 * construction, because the references and constraints come from that scope. Coil loads the image
 * from book.imagePath, using the image loader and context of the current composition. The image is
 * cropped to a 240dp square with 8dp rounded corners.
 */
package com.dormeno.bookstore.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.annotation.ExperimentalCoilApi
import coil.compose.ImagePainter
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import com.dormeno.bookstore.data.model.Book

/**
 * The opt-in is needed because rememberImagePainter and ImagePainter belong to Coil's experimental
 * API.
 */
@OptIn(ExperimentalCoilApi::class)
class BookDetailConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val book: Book,
) {
    @Composable
    operator fun invoke() {
        val (mainImage, mdCard, header, row, tags, summary) = scope.createRefs()
        Box(
            with(scope) {
                // The 14dp of bottom padding comes before constrainAs, so it becomes part of the
                // constrained box and leaves a gap below the cover.
                Modifier
                    .padding(
                        start = 0.dp,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = 14.dp
                    )
                    .constrainAs(ref = mainImage) {
                        BookDetailImageConstraints()
                    }
            }.width(240.dp), contentAlignment = Alignment.TopStart
        )
        {
            val imagePath = book.imagePath
            val imageLoader = LocalImageLoader.current
            val context = LocalContext.current
            // The request only names the data source, so sizing and caching come from the shared
            // image loader.
            val request = ImageRequest.Builder(context)
                .data(imagePath)
                .build()
            val painter = rememberImagePainter(
                request = request, imageLoader = imageLoader, onExecute = ImagePainter.ExecuteCallback.Default
            )
            // Crop fills the 240dp square by trimming the image's excess; the clip then rounds the
            // corners of the result.
            Image(
                painter = painter,
                contentDescription = "",
                modifier = Modifier
                    .size(240.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )
        }
    }
}

/** The cover sits at the top, centred across the layout. */
fun ConstrainScope.BookDetailImageConstraints() {
    // There is no bottom link, so the box keeps its measured height and is never stretched
    // vertically.
    top.linkTo(parent.top)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
}
