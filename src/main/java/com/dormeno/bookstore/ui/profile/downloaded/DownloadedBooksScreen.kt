/*
 * Shows the user's downloaded books, fetched through the Hilt-provided DownloadedBooksViewModel.
 * DownloadedBooksScreen collects the model's state flow and asks the model to load the list once
 * when it first composes. It then picks a spinner, the list or an error view from the current
 * ViewState. DownloadedDetail renders a non-empty list as rows that open the book's detail route.
 */
package com.dormeno.bookstore.ui.profile.downloaded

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
import androidx.compose.ui.graphics.Color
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
fun DownloadedBooksScreen(
    appState: AppState,
    model: DownloadedBooksViewModel = hiltViewModel()
) {
    val state by model.downloadedBookState.collectAsState()
    // The Unit key makes the load run once per entry into composition, not again on recomposition.
    LaunchedEffect(Unit){
        model.getDownloadedBookList()
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // A property read through a delegate cannot be smart-cast, so the Success branch casts
        // state explicitly; any other ViewState draws nothing inside the Box.
        when (state) {
            is ViewState.Loading -> CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = colorAccent
            )

            is ViewState.Success -> DownloadedDetail(
                bookList = (state as ViewState.Success<List<Book>>).data,
                appState = appState
            )

            is ViewState.Error -> {
                Error(
                    description = "The placeholder text, beginning with the line \u201cLorem ipsum dolor sit amet, consectetur adipiscing elit\u201d, looks like Latin because in its youth, centuries ago, it was Latin.",
                    actionText = stringResource(R.string.retry)
                ) {}
            }

            else -> {}
        }
    }
}

@Composable
fun DownloadedDetail(
    bookList: List<Book>,
    appState: AppState,
){
    Box(modifier = Modifier.fillMaxSize()){
        if (bookList.isNotEmpty()){
            LazyColumn{
                // Each book becomes one unkeyed lazy item; a tap on book id 7 navigates to the
                // BookDetail route followed by "/7".
                bookList.forEach {book ->
                    item{ BookItemWide(book, Color.Transparent){ appState.navigateTo(RouteItem.BookDetail.route + "/${book.id}") } }
                }
            }
        }else{
            // An empty list reaches here rather than the LazyColumn.
            NotFound(stringResource(R.string.error_not_found_books))
        }
    }
}
