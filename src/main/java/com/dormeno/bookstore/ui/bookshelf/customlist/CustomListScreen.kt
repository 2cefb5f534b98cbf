/*
 * Shows the user's custom lists, loaded through the view model and drawn according to the current
 * load state. CustomListScreen collects customListsStateFlow and asks the view model to fetch once
 * when it first enters composition. It then shows a spinner, the loaded lists or an error with a
 * retry action, and its floating button navigates to the add-list route. CustomList turns the
 * loaded data into rows or an empty-state message, and each CustomListItem row opens the detail
 * route for its list.
 */
package com.dormeno.bookstore.ui.bookshelf.customlist

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.FabPosition
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.model.CustomList
import com.dormeno.bookstore.ui.RouteItem
import com.dormeno.bookstore.ui.common.Error
import com.dormeno.bookstore.ui.common.NotFound
import com.dormeno.bookstore.ui.theme.colorAccent

@Composable
fun CustomListScreen(
    appState: AppState,
    viewModel: CustomListViewModel = hiltViewModel()
) {
    // collectAsState recomposes this screen on every emission, so the when below always reflects
    // the latest ViewState.
    val state by viewModel.customListsStateFlow.collectAsState()
    // With Unit as the key, the fetch runs only when the screen enters composition, and
    // recompositions caused by new state do not start it again.
    LaunchedEffect(Unit, block = {
        viewModel.getCustomLists()
    })
    Scaffold(
        content = { padding ->

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colors.surface)
            ) {
                // Any ViewState other than these three cases leaves the box empty.
                when (state) {
                    is ViewState.Loading -> CircularProgressIndicator(
                        modifier = Modifier.align(
                            Alignment.Center
                        ), color = colorAccent
                    )

                    is ViewState.Success -> {
                        // Because state is a delegated property, the compiler cannot smart-cast it
                        // after the is check, so the Success payload is read through an explicit
                        // cast.
                        CustomList(
                            appState,
                            viewModel,
                            (state as ViewState.Success).data
                        )
                    }

                    is ViewState.Error -> {
                        // Retry calls the same getCustomLists as the launch effect, and its result
                        // reaches this screen through the collected flow.
                        Error(
                            description = "",
                            actionText = stringResource(R.string.retry)
                        ) { viewModel.getCustomLists() }
                    }

                    else -> {}
                }
            }

        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = { appState.navigateTo(RouteItem.AddCustomList.route) },
                backgroundColor = MaterialTheme.colors.primary,
                contentColor = MaterialTheme.colors.onPrimary
            ) {
                Icon(
                    Icons.Default.Add, contentDescription = "Add"
                )
            }
        },
        floatingActionButtonPosition = FabPosition.End
    )
}

@Composable
fun CustomList(
    appState: AppState,
    viewModel: CustomListViewModel,
    list: List<CustomList>
) {
    Box(modifier = Modifier.fillMaxSize()) {
        if (list.isNotEmpty()) {
            // Each list entry becomes its own lazy item with no key, so rows are tracked by
            // position.
            LazyColumn {
                list.forEach {
                    item {
                        // The route appends the id and the encoded name as path segments. For
                        // example, id 42 and name "Sci/Fi Picks" give ".../42/Sci%2FFi%20Picks",
                        // so a slash in a name cannot add an extra segment.
                        CustomListItem(
                            customList = it,
                            onClick = {
                                appState.navigateTo(RouteItem.CustomListDetail.route + "/${it.id}/${Uri.encode(it.name)}")
                            }
                        )
                    }
                }
            }
        } else {
            // An empty list shows this message instead of an empty LazyColumn.
            NotFound(
                text = stringResource(R.string.error_not_found_books),
            )
        }
    }
}

@Composable
fun CustomListItem(
    customList: CustomList,
    onClick: () -> Unit
) {
    // Because clickable comes after padding, the 16dp side margins sit outside the tap area.
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp, vertical = 0.dp)
        .clickable(onClick = onClick)) {

        // SpaceBetween places the name and count group at the start of the row and the arrow at
        // the end, and the 24dp vertical padding sets the row height.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 0.dp,
                    vertical = 24.dp
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment= Alignment.CenterVertically
        ) {
            Row(
                verticalAlignment= Alignment.CenterVertically
            ) {
                Text(
                    text = customList.name,
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // The count is shown as its plain number next to the name, in the secondary text
                // colour.
                Text(
                    text = customList.count.toString(),
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
                    color = MaterialTheme.colors.onSecondary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium
                )
            }

            Image(
                painter = painterResource(id = R.drawable.ic_arrow_right),
                contentDescription = ""
            )

        }

        // A divider is drawn under every row, including the last one in the list.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(
                    color = MaterialTheme.colors.onSecondary,
                ),
        )
    }

}
