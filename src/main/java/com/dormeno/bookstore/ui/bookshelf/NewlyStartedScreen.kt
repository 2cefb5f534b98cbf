/*
 * Shows the user's newly started books. The screen reads a state flow from the view model and asks
 * the model once to load the list. It then draws a spinner, an error panel or the list, depending
 * on that state. The list gives each book a wide row that opens that book's detail route.
 */
package com.dormeno.bookstore.ui.bookshelf

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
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
import com.dormeno.bookstore.ui.theme.colorAccent

@Composable
fun NewlyStartedScreen(
  appState: AppState,
  model: BookshelfViewModel = hiltViewModel(),
) {
  // collectAsState recomposes the screen each time the model publishes a new state.
  val state = model.newlyStartedState.collectAsState().value
  // The Unit key starts the load once, when the screen enters composition, and not on each
  // recomposition.
  LaunchedEffect(Unit) {
    model.getNewlyStartedList()
  }
  Box(
    modifier = Modifier
      .fillMaxSize(),
  ) {
    // Any other state variant leaves the box empty.
    when (state) {
      is ViewState.Loading -> {
        CircularProgressIndicator(
          modifier = Modifier
            .align(Alignment.Center),
          color = colorAccent,
        )
      }
      is ViewState.Error -> {
        com.dormeno.bookstore.ui.common.Error(
          description = "The placeholder text, beginning with the line “Lorem ipsum dolor sit amet, consectetur adipiscing elit”, looks like Latin because in its youth, centuries ago, it was Latin.",
          actionText = stringResource(R.string.retry),
          actionOnClick = {  },
        )
      }
      is ViewState.Success -> {
        NewlyStartedDetail(state.data, appState)
      }
      else -> {}
    }
  }
}

@Composable
fun NewlyStartedDetail(bookList: List<Book>, appState: AppState) {
  Box(
    modifier = Modifier
      .fillMaxSize(),
  ) {
    LazyColumn {
      // An empty list shows one not-found item in place of book rows.
      if (bookList.isNotEmpty()) {
        bookList.forEach { book ->
          item {
            System.out.println(book)
            BookItemWide(book = book) {
              // For a book with id 42, the route is the detail route followed by "/42".
              appState.navigateTo(
                route = RouteItem.BookDetail.route + "/" + book.id,
              )
            }
          }
        }
      }else{
        item(content = newlyStartedItemNotFound)
      }
    }
  }
}
