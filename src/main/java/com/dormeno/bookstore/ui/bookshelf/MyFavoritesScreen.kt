/*
 * Shows the user's favorite books by collecting the view model's favoriteListState and switching
 * between a centered spinner, a book list and an error panel with a retry action.
 * MyFavoritesScreen starts the fetch once and recomposes whenever the state changes, while
 * FavoritesDetail renders a successful list and opens a book's detail route on tap.
 */
package com.dormeno.bookstore.ui.bookshelf

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.model.Book
import com.dormeno.bookstore.ui.RouteItem
import com.dormeno.bookstore.ui.common.BookItemWide
import com.dormeno.bookstore.ui.common.Error
import com.dormeno.bookstore.ui.theme.colorAccent

@Composable
fun MyFavoritesScreen(
    appState: AppState,
    model: BookshelfViewModel = hiltViewModel()
) {
    val state = model.favoriteListState.collectAsState()

    // Keyed on Unit, so the fetch starts when the screen enters composition and not on every
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        model.getFavoriteList()
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // The error panel's retry calls the same fetch as the launch effect; any other ViewState
        // leaves only the empty Box.
        when (val data = state.value) {
            is ViewState.Loading -> {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = colorAccent
                )
            }
            is ViewState.Success -> FavoritesDetail(appState, model, data.data)

            is ViewState.Error -> Error(
                description = "The placeholder text, beginning with the line \u201cLorem ipsum dolor sit amet, consectetur adipiscing elit\u201d, looks like Latin because in its youth, centuries ago, it was Latin.",
                actionText = stringResource(id = R.string.retry),
                actionOnClick = {
                    model.getFavoriteList()
                })
            else -> {}
        }
    }
}

@Composable
fun FavoritesDetail(
    appState: AppState,
    viewModel: BookshelfViewModel,
    bookList: List<Book>
) {
    Box(modifier = Modifier.fillMaxSize()) {
        LazyColumn {
            if (bookList.isNotEmpty()) {
                // Each book gets its own lazy item; an empty list falls through to a single
                // "nothing found" text instead of a blank column.
                for (book in bookList) {
                    item{
                        println(book)
                        BookItemWide(book) {
                            // The detail route is the base route, a slash and the book id, so a
                            // book with id 42 opens BookDetail.route + "/42".
                            appState.navigateTo(RouteItem.BookDetail.route + "/" + book.id)
                        }
                    }
                }
            } else {
                item {
                    Text(
                        text = stringResource(id = R.string.nothing_found)
                    )
                }
            }
        }
    }
}
