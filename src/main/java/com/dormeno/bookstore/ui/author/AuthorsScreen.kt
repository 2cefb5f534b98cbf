/*
 * Shows the author list held in a Hilt-provided view model's state flow. It draws a centered
 * spinner, a clickable list or an error panel with retry, depending on the current ViewState. On
 * entry it requests the list only when the flow does not already hold a success, so coming back to
 * the screen reuses data that is already loaded. Tapping a row navigates through the app state's
 * nav controller to the author detail route for that author.
 */
package com.dormeno.bookstore.ui.author

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.model.Author
import com.dormeno.bookstore.ui.RouteItem
import com.dormeno.bookstore.ui.common.Error
import com.dormeno.bookstore.ui.theme.colorAccent

@Composable
fun AuthorsScreen(
    appState: AppState,
    viewModel: AuthorViewModel = hiltViewModel()
) {
    // Collecting the flow as Compose state makes the screen recompose on every emission, and the
    // by delegate unwraps the current ViewState.
    val state by viewModel.authorsStateFlow.collectAsState()


    // Keyed on Unit, so it runs once each time the screen enters composition, not on every
    // recomposition, and it checks the state as it stands at that moment.
    LaunchedEffect(Unit){
        if(state !is ViewState.Success) {
            viewModel.getAuthorList()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.surface),
        contentAlignment = Alignment.TopStart
    ) {
        // Any ViewState other than these three falls to the else branch and draws nothing but the
        // surface background.
        when (state) {
            is ViewState.Loading -> CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = colorAccent
            )
            is ViewState.Success -> {
                // Each author becomes its own lazy item. The explicit cast is needed because a
                // delegated property cannot be smart cast after the is check.
                LazyColumn {

                    (state as ViewState.Success<List<Author>>).data.forEach { author ->
                        item {
                            Column(
                                modifier = Modifier.fillMaxWidth()
                                    .clickable {
                                        // The route is the detail route string followed by a slash
                                        // and the author's id, so an id of 7 gives that route plus
                                        // "/7".
                                        appState.navController.navigate(RouteItem.AuthorDetail.route + "/" + author.id)
                                    },
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.Start
                            ) {
                                Text(
                                    text = author.fullName,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(16.dp),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                            }
                        }
                    }
                }
            }
            is ViewState.Error -> {
                // The description is a fixed string that does not depend on the error. Retry calls
                // getAuthorList again, the same call the launch effect makes.
                Error(
                    description = "The placeholder text, beginning with the line \u201cLorem ipsum dolor sit amet, consectetur adipiscing elit\u201d, looks like Latin because in its youth, centuries ago, it was Latin.",
                    actionText = stringResource(R.string.retry),
                    actionOnClick = {
                        viewModel.getAuthorList()
                    }
                )
            }
            else -> {}
        }
    }
}
