/*
 * Emits one image per category with no container of its own, so the caller's layout arranges the
 * images. Each image loads from the category's small image path and shows the placeholder drawable
 * both while loading and on error. Tapping an image opens that category's detail screen.
 */
package com.dormeno.bookstore.ui.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.model.Category

internal class SearchResultCategoryList(
    private val categoryList: List<Category>,
    private val gridItemSize: Float,
    private val appState: AppState
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The loop has no key, so each category's remembered painter is matched to its position in
        // the list rather than to the category.
        for (category in categoryList) {
            val context = LocalContext.current
            val imageLoader = LocalImageLoader.current
            val painter = rememberImagePainter(
                request = ImageRequest.Builder(context)
                    .data(category.smallImagePath)
                    .placeholder(R.drawable.ic_image_placeholder)
                    .error(R.drawable.ic_image_placeholder)
                    .build(),
                imageLoader = imageLoader
            )
            // For a gridItemSize of 120, the cell is 112dp wide and 150dp high. Clickable comes
            // first, so the whole cell is tappable, while the clip after the 8dp padding rounds
            // only the inner image.
            Image(
                painter = painter,
                contentDescription = "",
                modifier = Modifier
                    .clickable(onClick = OpenCategoryAction(appState, category))
                    .width((gridItemSize - 8f).dp)
                    .height(150.dp)
                    .padding(8.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )
        }
    }

}
