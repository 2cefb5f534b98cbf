/*
 * Shows the view model's list of vocalizations and lets the user open one. The composable collects
 * the view model's state flow and requests the list when it enters composition. Depending on the
 * state, it shows a spinner, an error with a retry action, or a tappable list whose rows navigate
 * to the detail route for their id.
 */
package com.dormeno.bookstore.ui.vocalization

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
import com.dormeno.bookstore.data.model.Vocalization
import com.dormeno.bookstore.ui.RouteItem
import com.dormeno.bookstore.ui.common.Error
import com.dormeno.bookstore.ui.theme.colorAccent

@Composable
fun VocalizationScreen(appState: AppState, viewModel: VocalizationViewModel = hiltViewModel()) {
    // Reading this state's value below subscribes the composable, so each emission from the flow
    // recomposes the screen.
    val vocalizationsState = viewModel.vocalizationsStateFlow.collectAsState()
    // Keyed on Unit, the effect runs once per entry into composition, not on recomposition.
    // Skipping the call on Success avoids refetching a list the view model already holds.
    LaunchedEffect(Unit) {
        // Load only when the list isn't already available
        if (vocalizationsState.value !is ViewState.Success) {
            viewModel.getVocalizationList()
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colors.surface),
        contentAlignment = Alignment.TopStart
    ) {
        // Any other state falls to the empty else branch and leaves the surface blank.
        when (vocalizationsState.value) {
            is ViewState.Loading -> {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = colorAccent
                )
            }

            is ViewState.Error -> {
                // Retry calls the same loader as the launch effect, and whatever state the view
                // model then emits replaces this branch.
                Error(
                    actionText = stringResource(id = R.string.retry),
                    actionOnClick = {
                        viewModel.getVocalizationList()
                    },
                    description = "The placeholder text, beginning with the line \u201cLorem ipsum dolor sit amet, consectetur adipiscing elit\u201d, looks like Latin because in its youth, centuries ago, it was Latin.")
            }

            is ViewState.Success -> {
                // The cast's generic argument is erased at run time, so only the Success class
                // itself is checked.
                LazyColumn {
                    (vocalizationsState.value as ViewState.Success<List<Vocalization>>).data.forEach {
                        // Each vocalization becomes its own lazy item, composed only as it scrolls
                        // into view.
                        item {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        // Here it is the forEach element, so a row with id 7
                                        // navigates to the detail route followed by /7.
                                        appState.navController.navigate("${RouteItem.VocalizationDetail.route}/${it.id}")
                                    },
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // The 16 dp padding sits inside the clickable column, so the whole
                                // padded area is the tap target.
                                Text(
                                    text = it.name,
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

            else -> {}
        }
    }
}
