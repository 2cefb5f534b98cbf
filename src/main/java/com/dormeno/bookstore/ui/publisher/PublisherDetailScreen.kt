/*
 * Shows one publisher's details. The screen collects a view-state flow from the view model, asks
 * it once to load the publisher by id, and switches between a centered spinner, an error view and
 * the detail list. Once the data has loaded, the detail composable fetches the publisher image
 * through the main view model, takes a dominant colour from it and tints the status bar. It then
 * sets the app bar title and lists a header image with a back button, followed by one wide row per
 * book or a centered no-books message.
 */
package com.dormeno.bookstore.ui.publisher

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.toBitmap
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.collectAsState
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.target.Target
import android.graphics.drawable.Drawable
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.R
import com.dormeno.bookstore.ui.RouteItem
import com.dormeno.bookstore.ui.common.BookItemWide
import com.dormeno.bookstore.ui.common.Error
import com.dormeno.bookstore.ui.theme.colorAccent
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.model.Publisher

@ExperimentalFoundationApi
@ExperimentalMaterialApi
@Composable
fun PublisherDetailScreen(
    appState: AppState,
    publisherId: String,
    model: PublisherViewModel = hiltViewModel()
) {
    // collectAsState recomposes the screen on every new emission, so the when below always renders
    // the latest view state.
    val state by model.publisherStateFlow.collectAsState()
    // Keyed on Unit, the load starts only once while this screen stays in composition; a different
    // publisherId alone would not start another load.
    LaunchedEffect(Unit) {
        model.getPublisherDetail(publisherId)
    }
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // Any ViewState subtype other than the three matched here falls to the empty else branch
        // and draws nothing.
        when (state) {
            is ViewState.Success -> {
                // Smart cast does not work on a delegated property like state, hence the explicit
                // cast; its generic argument is not checked at runtime.
                val data = (state as ViewState.Success<Publisher>).data
                PublisherDetail(data, appState)
            }
            is ViewState.Loading -> {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = colorAccent
                )
            }
            is ViewState.Error -> {
                Error(
                    description = "The placeholder text, beginning with the line \u201cLorem ipsum dolor sit amet, consectetur adipiscing elit\u201d, looks like Latin because in its youth, centuries ago, it was Latin.",
                    actionText = stringResource(id = R.string.retry)
                ) {}
            }
            else -> {}
        }
    }
}

@Composable
fun PublisherDetail(publisher: Publisher, appState: AppState) {
    // Holds the extracted dominant colour as an Int; it starts at 0 and is replaced only inside
    // the image callback.
    var bgColor by remember {
        mutableStateOf(0)
    }
    // Keyed on Unit, so the image fetch and status bar tint happen once per entry into composition
    // rather than on each recomposition.
    LaunchedEffect(Unit) {
        appState.mainViewModel.getBitmap(
            appState.context,
            publisher.imagePath.orEmpty(),
            target = object : Target {
                override fun onSuccess(result: Drawable) {
                    // Tint the status bar with the dominant colour of the publisher image
                    kotlin.run {
                        // The drawable is converted to a Bitmap for colour extraction, and the Int
                        // result is wrapped with Color(Int), which reads it as ARGB.
                        bgColor = appState.mainViewModel.getDominantColor(
                            appState.context,
                            result.toBitmap()
                        )
                        appState.systemUiController.setStatusBarColor(Color(bgColor))
                    }
                }
            }
        )
    }
    // This call sits directly in the composable body, so it runs again on every recomposition of
    // PublisherDetail, not only once.
    appState.setAppbarTitle(publisher.name)
    Box(
        Modifier.fillMaxSize(),
    ) {
        LazyColumn {
            item {
                // Box stacks its children, so the 56dp back-button box is drawn over the top-start
                // corner of the header image.
                Box(Modifier.fillMaxWidth()) {
                    // aspectRatio(2f) makes the image half as tall as it is wide, so a 360dp width
                    // gives 180dp; Crop fills that area and trims the overflow.
                    Image(
                        painter = rememberImagePainter(
                            data = publisher.imagePath,
                            imageLoader = LocalImageLoader.current,
                        ),
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(2f),
                        contentScale = ContentScale.Crop
                    )

                    Box(Modifier.size(56.dp)) {
                        IconButton(
                            onClick = remember(appState) {
                                { appState.navigateBack() }
                            },
                            modifier = Modifier
                                .align(Alignment.Center),
                            content = {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_arrow_back),
                                    contentDescription = "",
                                    tint = Color.White,
                                )
                            }
                        )
                    }
                }
            }
            // Each book becomes its own lazy item, so rows are composed only as they scroll into
            // view.
            if (publisher.bookList.isNotEmpty()) {
                for (book in publisher.bookList) {
                    item {
                        BookItemWide(
                            book,
                            onClick = {
                                appState.navigateTo(RouteItem.BookDetail.route + "/" + book.id)
                            }
                        )
                    }
                }
            } else {
                item {
                    Text(
                        text = stringResource(id = R.string.txt_publisher_no_book),
                        style = TextStyle(
                            fontWeight = FontWeight.Light,
                            fontSize = 16.sp
                        ),
                        modifier = Modifier
                            .padding(8.dp)
                            .fillMaxWidth(),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
