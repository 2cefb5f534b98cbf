/*
 * Loads one author and shows their books. AuthorDetailScreen collects the view model's author
 * state flow, asks the model to load the author by id once, and switches on the ViewState to show
 * a spinner, the author detail or an error panel. AuthorDetail sets the app bar title to the
 * author's full name, lists each book as a wide row that opens that book's detail route, and
 * overlays a back button in the top-start corner.
 */
package com.dormeno.bookstore.ui.author

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.model.Author
import com.dormeno.bookstore.ui.RouteItem
import com.dormeno.bookstore.ui.common.BookItemWide
import com.dormeno.bookstore.ui.common.Error
import com.dormeno.bookstore.ui.theme.colorAccent

@ExperimentalFoundationApi
@ExperimentalMaterialApi
@Composable
fun AuthorDetailScreen(
    appState: AppState,
    authorId: String,
    model: AuthorViewModel = hiltViewModel()
) {
    // collectAsState triggers recomposition on each emission, so the when below re-runs whenever
    // the model publishes a new ViewState.
    val authorState = model.authorStateFlow.collectAsState()

    // Keyed on Unit, the load runs once when the screen enters composition and not on
    // recomposition, so a different authorId passed later does not start a new load.
    LaunchedEffect(Unit) {
        model.getAuthor(authorId)
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        authorState.value.let {
            // Any ViewState subtype other than the three handled renders nothing inside the Box.
            when (it) {
                is ViewState.Loading -> {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = colorAccent
                    )
                }

                is ViewState.Success -> {
                    AuthorDetail(
                        author = it.data,
                        appState,
                        viewModel = model
                    )
                }

                is ViewState.Error -> {
                    Error(
                        description = "The placeholder text, beginning with the line “Lorem ipsum dolor sit amet, consectetur adipiscing elit”, looks like Latin because in its youth, centuries ago, it was Latin.",
                        actionText = stringResource(R.string.retry),
                        actionOnClick = {
                        }
                    )
                }
                else -> {}
            }
        }
    }

}

@Composable
fun AuthorDetail(
    author: Author,
    appState: AppState,
    viewModel: AuthorViewModel
) {
    // Runs during composition, so the title is set again on every recomposition of AuthorDetail.
    appState.setAppbarTitle(author.fullName)

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {

        LazyColumn() {
            // An author with no books gets one error item instead of an empty list.
            if (author.bookList.isNotEmpty())
                // Each book becomes its own lazy item; for a book whose id is "42", tapping it
                // navigates to the BookDetail route followed by "/42".
                author.bookList.forEach {
                    item {
                        System.out.println(it)
                        BookItemWide(book = it, onClick = {
                            appState.navigateTo(RouteItem.BookDetail.route + "/" + it.id)
                        })
                    }
                }
            else item {
                Error(
                    description = "The placeholder text, beginning with the line “Lorem ipsum dolor sit amet, consectetur adipiscing elit”, looks like Latin because in its youth, centuries ago, it was Latin.",
                    actionText = stringResource(R.string.retry),
                    actionOnClick = {
                    }
                )
            }

        }

        // Declared after the LazyColumn in the same Box, so it is drawn above the list: a 56dp
        // square at the top-start with the button centered in it.
        Box(modifier = Modifier.size(56.dp), contentAlignment = Alignment.TopStart){
            IconButton(
                modifier = Modifier.align(Alignment.Center),
                onClick = {
                    appState.navigateBack()
                },
                content = {
                    Icon(
                        imageVector = Icons.Default.ArrowBack,
                        contentDescription = "go back",
                        tint = Color.White
                    )
                }
            )
        }
    }
}
