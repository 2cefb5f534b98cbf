/*
 * Shows the books of one vocalization. The screen asks the view model to load the detail once,
 * then collects its state flow and picks a spinner, the book list or an error view from the
 * state's variant. The detail composable sets the app bar title and lists each book as a wide item
 * that navigates to that book's detail route. When the list is empty it shows a caption instead,
 * and it overlays a back button at the start corner.
 */
package com.dormeno.bookstore.ui.vocalization

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.model.Vocalization
import com.dormeno.bookstore.ui.RouteItem
import com.dormeno.bookstore.ui.common.BookItemWide
import com.dormeno.bookstore.ui.common.Error
import com.dormeno.bookstore.ui.theme.colorAccent

@ExperimentalFoundationApi
@ExperimentalMaterialApi
@Composable
fun VocalizationDetailScreen(
    appState: AppState,
    vocalizationId: String,
    model: VocalizationViewModel = hiltViewModel()
) {
    // Keyed on Unit, so the load runs once when the screen enters composition, not on every
    // recomposition; a new vocalizationId passed while the screen stays composed would not start a
    // new load.
    LaunchedEffect(Unit) {
        model.getVocalizationDetail(vocalizationId)
    }
    // Delegating with `by` makes each new emission recompose this function and re-evaluate the
    // `when` below.
    val state by model.vocalizationStateFlow.collectAsState()
    Box(modifier = Modifier.fillMaxSize()){
        when (state) {
            is ViewState.Loading -> {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = colorAccent
                )
            }

            is ViewState.Success -> {
                // An explicit cast is needed because `state` is a delegated property, which Kotlin
                // does not smart-cast after the `is` check.
                VocalizationDetail(
                    vocalization = (state as ViewState.Success<Vocalization>).data,
                    appState = appState,
                    viewModel = model
                )
            }

            is ViewState.Error -> {
                // The message shown is the error's toString(), so its wording depends on the error
                // type carried in ViewState.Error.
                Error(
                    description = (state as ViewState.Error).error.toString(), actionText = stringResource(
                    R.string.retry
                )) {

                }
            }

            else -> {

            }
        }
    }

}

@Composable
fun VocalizationDetail(
    vocalization: Vocalization,
    appState: AppState,
    viewModel: VocalizationViewModel
) {
    // This runs during composition, so the title is set again on every recomposition of this
    // function.
    appState.setAppbarTitle(vocalization.name)
    Box(modifier = Modifier.fillMaxSize()) {
        LazyColumn {
            if (vocalization.bookList.isNotEmpty()) {
                // Each book becomes its own lazy item, so three books give three items. A book
                // with id 42 navigates to RouteItem.BookDetail.route followed by "/42".
                vocalization.bookList.forEach { book ->
                    item {
                        println(book)
                        BookItemWide(book, onClick = {
                            appState.navigateTo(
                                RouteItem.BookDetail.route + "/" + book.id
                            )
                        })
                    }
                }
            } else {
                // The empty case adds one full-width centered caption with a 64dp minimum height,
                // so the list area is never blank.
                item {
                    Text(
                        stringResource(R.string.error_not_found_books),
                        modifier = Modifier
                            .defaultMinSize(minHeight = 64.dp)
                            .padding(16.dp)
                            .fillMaxWidth(),
                        style = MaterialTheme.typography.caption,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
        // This box is declared after the LazyColumn in the same parent Box, so it is drawn on top
        // of the list. Its 56dp size gives the back button a fixed touch area.
        Box(modifier = Modifier.size(56.dp)) {
            IconButton(
                onClick = {
                    appState.navigateBack()
                },
                modifier = Modifier
                    .align(Alignment.Center)
            ) {
                Icon(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = "back"
                )
            }
        }
    }
}
