/*
 * Shows the category list from the view model's state flow as a spinner, a scrollable page or an
 * error with retry. On success the first category becomes a banner from its big image and the rest
 * a wrapping two-per-line grid of small images. Tapping any image calls appState.navigateTo with
 * the category detail route plus "/" and that category's id, so id 7 gives the route followed by
 * "/7". Retry calls getCategoryList on the same view model whose flow is collected here.
 */
package com.dormeno.bookstore.ui.category

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.rememberImagePainter
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import com.google.accompanist.flowlayout.SizeMode
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.model.Category
import com.dormeno.bookstore.ui.RouteItem
import com.dormeno.bookstore.ui.common.Error
import com.dormeno.bookstore.ui.theme.colorAccent

/**
 * appState is used only for navigation; the view model defaults to the one Hilt supplies.
 */
@Composable
fun CategoryScreen(
    appState: AppState,
    viewModel: CategoryViewModel = hiltViewModel()
) {
    // Two grid items per screen row
    val gridItemSize = LocalConfiguration.current.screenWidthDp.dp / 2
    // collectAsState recomposes this screen on each new emission, and the delegate reads the
    // latest value.
    val categoryState by viewModel.categoryStateFlow.collectAsState()

    Box(modifier = Modifier.fillMaxSize()) {
        // Binding the state to a local val lets the branches smart-cast to reach data and error;
        // any other state draws nothing.
        when (val state = categoryState) {
            is ViewState.Loading -> CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = colorAccent
            )
            is ViewState.Success -> {
                // The column holds at most two items, so the whole grid is one item and all its
                // images are composed together rather than lazily.
                LazyColumn(modifier = Modifier.padding(8.dp)) {
                    // The isNotEmpty guard keeps data[0] from throwing; an empty list leaves only
                    // an empty grid.
                    if (state.data.isNotEmpty()) item {
                        // The first category, if any, becomes the full-width banner.
                        Image(
                            painter = rememberImagePainter(
                                data = state.data[0].bigImagePath
                            ),
                            contentDescription = "",
                            modifier = Modifier
                                .clickable(
                                    onClick = {
                                        appState.navigateTo(RouteItem.CategoryDetail.route + "/" + (state.data[0].id))
                                    }
                                )
                                .fillMaxWidth()
                                .height(200.dp)
                                .padding(8.dp)
                                .clip(RoundedCornerShape(8.dp)),
                            contentScale = ContentScale.Crop
                        )
                    }
                    item {
                        // Expand makes the row span the full width and SpaceBetween spreads each
                        // line's leftover width between its items.
                        FlowRow(
                            mainAxisSize = SizeMode.Expand,
                            mainAxisAlignment = MainAxisAlignment.SpaceBetween
                        ) {
                            // On a 400 dp wide screen gridItemSize is 200 dp, so each tile is 192
                            // dp wide and two fit per line.
                            state.data.forEachIndexed { index, category ->
                                // The first category is already shown as the banner above
                                if (index > 0) {
                                    // A null small image path falls back to an empty string, while
                                    // the banner passes bigImagePath unchanged.
                                    Image(
                                        painter = rememberImagePainter(data = category.smallImagePath ?: ""),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .clickable(
                                                onClick = {
                                                    appState.navigateTo(RouteItem.CategoryDetail.route + "/" + (category.id))
                                                }
                                            )
                                            .width(gridItemSize - 8.dp)
                                            .height(150.dp)
                                            .padding(8.dp)
                                            .clip(RoundedCornerShape(8.dp)),
                                        contentScale = ContentScale.Crop
                                    )
                                }
                            }
                        }
                    }
                }
            }
            is ViewState.Error -> Error(
                description = state.error.toString(),
                actionText = stringResource(id = R.string.retry),
                actionOnClick = { viewModel.getCategoryList() }
            )
            else -> {
            }
        }
    }
}
