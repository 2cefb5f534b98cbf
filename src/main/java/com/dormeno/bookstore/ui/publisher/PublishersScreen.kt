/*
 * Shows the publisher list held by PublisherViewModel and opens a publisher's detail screen when
 * its row is tapped. The view model's state flow drives the screen. A one-time effect asks for the
 * list unless a successful result is already held. The current state then picks what is drawn: a
 * spinner, the list, or an error view whose retry button fetches again.
 */
package com.dormeno.bookstore.ui.publisher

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
import com.dormeno.bookstore.data.model.Publisher
import com.dormeno.bookstore.ui.RouteItem
import com.dormeno.bookstore.ui.common.Error
import com.dormeno.bookstore.ui.theme.colorAccent

@Composable
fun PublishersScreen(
    appState: AppState,
    viewModel: PublisherViewModel = hiltViewModel(),
) {
    // Delegated state recomposes the screen on each emission. Because it is a delegated property,
    // Kotlin cannot smart-cast it, so the branches below cast it explicitly.
    val state by viewModel.publishersStateFlow.collectAsState()

    // Keyed on Unit, the effect runs once when the screen enters composition, not on later
    // recompositions. Any state other than Success, including Loading or Error, triggers a fetch.
    LaunchedEffect(Unit) {
        /* Don't send request if the response is already cached. */
        if (state !is ViewState.Success) {
            viewModel.getPublisherList()
        }
    }

    // TopStart keeps the list anchored at the top, while the spinner overrides this with its own
    // center alignment.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.surface),
        contentAlignment = Alignment.TopStart,
    ) {
        // Any state not matched below draws an empty surface.
        when (state) {
            is ViewState.Loading -> CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = colorAccent
            )
            is ViewState.Success -> {
                // Each publisher becomes its own lazy item, in list order.
                LazyColumn(
                    modifier = Modifier,
                    content = {
                        (state as ViewState.Success<List<Publisher>>).data.forEach { publisher ->
                            item {
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable {
                                            // The route is the detail route plus a slash and the
                                            // id, so id 7 gives "<route>/7".
                                            appState.navController.navigate(RouteItem.PublisherDetail.route + "/" + publisher.id)
                                        },
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    // Only the name is shown. The 16dp padding sits inside the
                                    // clickable column, so the padded area is tappable too.
                                    Text(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(16.dp),
                                        text = publisher.name,
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.SemiBold
                                    )
                                }
                            }
                        }
                    })
            }
            is ViewState.Error -> Error(
                description = (state as ViewState.Error).error.toString(),
                actionText = stringResource(id = R.string.retry),
                actionOnClick = { viewModel.getPublisherList() })
            else -> {}
        }
    }
}
