/*
 * Shows one category as a Compose screen: a header image, then a list of its books.
 * CategoryDetailScreen collects the view model's state flow and asks it to load the given category
 * id once. It then shows a spinner, the category content or an error view, depending on the state.
 * CategoryDetail separately fetches the category's small image through the main view model and
 * tints the status bar with that image's dominant color. Tapping a book opens the book detail
 * route with the book's id appended, and the back button navigates back.
 */
package com.dormeno.bookstore.ui.categotydetail

import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.rememberImagePainter
import coil.target.Target
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.model.Category
import com.dormeno.bookstore.ui.RouteItem
import com.dormeno.bookstore.ui.common.BookItemWide
import com.dormeno.bookstore.ui.common.Error
import com.dormeno.bookstore.ui.theme.colorAccent

@ExperimentalMaterialApi
@ExperimentalFoundationApi
@Composable
fun CategoryDetailScreen(
    appState: AppState,
    categoryId: String,
    viewModel: CategoryDetailViewModel = hiltViewModel()
) {
    val state = viewModel.categoryStateFlow.collectAsState()

    // Keyed on Unit, so the load starts once when the screen enters composition and is not
    // repeated on recomposition; a new categoryId alone does not restart it.
    LaunchedEffect(Unit) {
        viewModel.getCategory(categoryId)
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // Binding the state to s lets each branch smart-cast and read data or error; any other
        // state draws nothing inside the box.
        when (val s = state.value) {
            is ViewState.Loading -> {
                CircularProgressIndicator(
                    color = colorAccent,
                    modifier = Modifier.align(Alignment.Center)
                )
            }
            is ViewState.Success -> {
                CategoryDetail(s.data, appState, viewModel)
            }
            is ViewState.Error -> {
                Error(description = s.error,
                    actionText = stringResource(id = R.string.retry), actionOnClick = {})
            }
            else -> {}
        }
    }
}

@Composable
fun CategoryDetail(
    category: Category,
    appState: AppState,
    viewModel: CategoryDetailViewModel
) {
    // The bundled cover bitmap is decoded only once because of remember, and it stays the value
    // until the small image loads.
    val cover =
        remember { mutableStateOf(BitmapFactory.decodeResource(appState.context.resources, R.drawable.cover)) }
    // Holds an ARGB color int; it starts at 0, which Color reads as fully transparent, until a
    // dominant color is computed.
    val bgColor = remember { mutableStateOf(0) }
    val listState = rememberLazyListState()
    val bgColorFraction =  Math.max(
        0f,
        Math.min(
            1f,
            1 - (listState.firstVisibleItemIndex + listState.firstVisibleItemScrollOffset / 600f)
        )
    )

    // Loads the small image to take the cover and the status bar color from it
    LaunchedEffect(Unit) {
        // A null small image path is passed on as an empty string rather than skipping the
        // request.
        appState.mainViewModel.getBitmap(appState.context, category.smallImagePath ?: "", object : Target {
            override fun onSuccess(result: Drawable) {
                cover.value = result.toBitmap()
                bgColor.value = appState.mainViewModel.getDominantColor(appState.context, result.toBitmap())
                // Color(Int) reads the stored value as packed ARGB before it is applied to the
                // status bar.
                appState.systemUiController.setStatusBarColor(Color(bgColor.value))
            }
        })
    }

    Box(modifier = Modifier.fillMaxSize()) {
        LazyColumn(state = listState) {
            item {
                // aspectRatio(2f) makes the header half as tall as it is wide, so a 360dp wide
                // screen gets a 180dp header; the placeholder shows until the big image loads.
                Image(
                    painter = rememberImagePainter(data = category.bigImagePath, builder = {placeholder(R.drawable.ic_image_placeholder)}),
                    contentDescription = "", modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(2f),
                    contentScale = ContentScale.Crop
                )
            }
            if(category.bookList.isNotEmpty()){
                // Each book becomes its own lazy item, so rows are composed only as they scroll
                // into view.
                category.bookList.forEach {
                    item {
                        // The detail route gets the book id as a path segment, for example route
                        // plus "/42" for id 42.
                        BookItemWide(it, onClick = {
                            appState.navigateTo(RouteItem.BookDetail.route + "/${it.id}")
                        })
                    }
                }
            } else {
                item {
                }
            }
        }
        // Declared after the LazyColumn, so it draws on top of the header in the top-left corner,
        // with the icon centered in a 56dp touch area.
        Box(modifier = Modifier.size(56.dp)) {
            IconButton(
                onClick = {
                    appState.navigateBack()
                }, content = {
                    Icon(
                        Icons.Default.ArrowBack, "",
                        tint = Color.Black
                    )
                }, modifier = Modifier.align(Alignment.Center)
            )
        }
    }
}
