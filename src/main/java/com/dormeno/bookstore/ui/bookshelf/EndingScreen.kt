/*
 * Shows the books from the view model's ending list as a scrollable list, or a spinner, an error
 * message or a not-found message. EndingScreen collects endingState, asks the model to load the
 * list, and chooses what to draw from the current ViewState. On success, EndingDetail draws one
 * wide item per book. Tapping a book sends the app state to that book's detail route.
 */
package com.dormeno.bookstore.ui.bookshelf

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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
import com.dormeno.bookstore.ui.common.NotFound
import com.dormeno.bookstore.ui.theme.colorAccent

@Composable
fun EndingScreen(appState: AppState, model: BookshelfViewModel = hiltViewModel()) {
    val state by model.endingState.collectAsState()
    // Keyed on Unit, so the load starts once when the screen enters composition, not again each
    // time the collected state recomposes it.
    LaunchedEffect(Unit) { model.getEndingList() }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Copying the delegated state into a local val lets the Success branch smart-cast and read
        // data.
        when (val stateView = state) {
            is ViewState.Loading -> {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center), color = colorAccent
                )
            }

            is ViewState.Success -> EndingDetail(stateView.data, appState)
            is ViewState.Error -> {
                Error(
                    description = "The placeholder text, beginning with the line \u201cLorem ipsum dolor sit amet, consectetur adipiscing elit\u201d, looks like Latin because in its youth, centuries ago, it was Latin.",
                    actionText = stringResource(R.string.retry),
                    actionOnClick = {}
                )
            }
            else -> {}
        }
    }
}

@Composable
fun EndingDetail(bookList: List<Book>, appState: AppState) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        if (bookList.isNotEmpty()) {
            LazyColumn {
                // Each book is added as its own lazy item, so only rows on screen are composed.
                bookList.forEach { item ->
                    item {
                        BookItemWide(item) {
                            // With a book id of 42, this navigates to the BookDetail route
                            // followed by "/42".
                            appState.navigateTo(RouteItem.BookDetail.route + "/${item.id}")
                        }
                    }
                }
            }
        } else {
            // An empty success list shows this message instead of a blank column.
            NotFound(text = stringResource(id = R.string.error_not_found_books))
        }
    }
}
