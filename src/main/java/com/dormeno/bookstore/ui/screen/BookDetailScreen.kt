/*
 * Drives a book detail view from the view model's state flow: a one-time effect asks for the book,
 * and each emission of bookStateFlow picks a spinner, the BookDetail content or an error panel
 * whose retry repeats the fetch.
 */
package com.dormeno.bookstore.ui.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.model.Book
import com.dormeno.bookstore.ui.common.Error
import com.dormeno.bookstore.ui.theme.colorAccent
import com.dormeno.bookstore.viewmodel.BookViewModel

// Loads a book and shows a loading indicator, the book details, or an error with retry.
@Composable
fun BookDetailScreen(
    appState: AppState,
    bookId: String? = null,
    viewModel: BookViewModel = hiltViewModel()
) {
    // Keyed on Unit, so the fetch runs once when the screen enters composition, not on
    // recomposition, and a later bookId change starts no new fetch.
    LaunchedEffect(Unit) {
        bookId?.let { viewModel.fetchBook(it) }
    }

    // collectAsState turns the flow into Compose state, so each new emission recomposes the when
    // below.
    val bookState by viewModel.bookStateFlow.collectAsState()
    Box(modifier = Modifier
        .fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Binding a local val lets the smart casts reach state.error and state.data, which a
        // delegated property would not allow.
        when (val state = bookState) {
            is ViewState.Error -> {
                // Retry keeps the null check, so with no bookId the action does nothing.
                Error(
                    description = state.error,
                    actionOnClick = {
                        bookId?.let { viewModel.fetchBook(it) }
                    }
                )
            }

            is ViewState.Loading ->
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = colorAccent
                )
            is ViewState.Success ->
                BookDetail(book = state.data, appState = appState, viewModel = viewModel)
            else -> Unit
        }
    }
}
