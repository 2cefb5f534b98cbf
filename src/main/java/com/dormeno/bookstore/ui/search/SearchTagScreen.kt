/*
 * Shows the books found for one tag. It collects the view model's search state, starts the search
 * once when first composed, and draws a spinner, a list of wide book items or an error with a
 * retry button, depending on that state. Tapping a book opens its detail route.
 */
package com.dormeno.bookstore.ui.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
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
import com.dormeno.bookstore.ui.RouteItem
import com.dormeno.bookstore.ui.common.BookItemWide
import com.dormeno.bookstore.ui.common.Error
import com.dormeno.bookstore.ui.theme.colorAccent

@Composable
fun SearchTagScreen(
    appState: AppState,
    tag: String,
    model: SearchViewModel = hiltViewModel()
) {
    val state by model.searchStateFlow.collectAsState()
    // With a Unit key this runs once per entry into composition. The Success check skips a new
    // search when the view model already holds results.
    LaunchedEffect(Unit) {
        if (state !is ViewState.Success)
            model.searchTag(tag = tag)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colors.surface)
    ) {
        if (state is ViewState.Loading) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = colorAccent
            )
        } else if (state is ViewState.Success) {
            // Each book gets its own lazy item, so only visible rows are composed.
            LazyColumn {
                (state as ViewState.Success).data.bookList.forEach { book ->
                    item {
                        BookItemWide(book = book) {
                            // The route is the detail route, a slash and the id, so book id 42
                            // gives the BookDetail route followed by "/42".
                            appState.navController.navigate(RouteItem.BookDetail.route + "/" + book.id)
                        }
                    }
                }
            }
        } else if (state is ViewState.Error) {
            // Retry reruns the same tag search, which moves the state back through the flow.
            Error(
                description = "The placeholder text, beginning with the line \u201cLorem ipsum dolor sit amet, consectetur adipiscing elit\u201d, looks like Latin because in its youth, centuries ago, it was Latin.",
                actionText = stringResource(R.string.retry),
                actionOnClick = {
                    model.searchTag(tag)
                }
            )
        }
    }
}
