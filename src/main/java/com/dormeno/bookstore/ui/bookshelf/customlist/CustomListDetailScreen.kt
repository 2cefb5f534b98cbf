/*
 * Shows the books of one custom list. CustomListDetailScreen asks the view model to load the list
 * once, observes its state flow, and shows a spinner, the list, or an error with a retry action.
 * CustomListDetail draws a header and then the books. The header shows the list name, which can be
 * replaced by a "listName" value read from the current back stack entry's saved state handle, and
 * has an edit button. Both the edit button and each book navigate through appState using route
 * strings built from ids.
 */
package com.dormeno.bookstore.ui.bookshelf.customlist

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Create
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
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
fun CustomListDetailScreen(
    appState: AppState,
    listId: String,
    listName: String,
    viewModel: CustomListViewModel = hiltViewModel()
) {
    // collectAsState turns the flow into Compose state, so each new ViewState it emits recomposes
    // the when below.
    val listState = viewModel.customListStateFlow.collectAsState()
    // Keyed on Unit, the load runs once when this composable enters composition rather than on
    // every recomposition; the retry action calls the same method again.
    LaunchedEffect(key1 = Unit) {
        viewModel.getCustomList(listId)
    }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Binding the value to st lets the Success branch smart-cast and read data; any ViewState
        // subtype not matched here draws nothing.
        when (val st = listState.value) {
            is ViewState.Loading -> CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = colorAccent
            )
            is ViewState.Success -> CustomListDetail(
                appState,
                viewModel,
                listId,
                listName,
                st.data
            )
            is ViewState.Error -> Error(
                description = "The placeholder text, beginning with the line \u201cLorem ipsum dolor sit amet, consectetur adipiscing elit\u201d, looks like Latin because in its youth, centuries ago, it was Latin.",
                actionText = stringResource(id = R.string.retry),
                actionOnClick = { viewModel.getCustomList(listId) }
            )
            else -> Unit
        }
    }
}

@Composable
fun CustomListDetail(
    appState: AppState,
    viewModel: CustomListViewModel,
    listId: String,
    listName: String,
    list: List<Book>
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        println("PASS DATA " + appState.navController.currentBackStackEntry!!.savedStateHandle.contains("listName"))
        println("PASS DATA " + appState.navController.currentBackStackEntry!!.savedStateHandle.get<String>("listName"))
        // newName is the saved "listName" entry, or empty when the key is absent or holds null;
        // each !! throws if there is no current back stack entry.
        val newName =
            if (appState.navController.currentBackStackEntry!!.savedStateHandle.contains("listName"))
                appState.navController.currentBackStackEntry!!.savedStateHandle.get<String>("listName") ?: ""
            else
                ""
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An empty newName falls back to the listName argument: a saved value of "Summer"
            // shows Summer, while no saved value shows the name passed in.
            Text(
                text = newName.ifEmpty { listName },
                color = MaterialTheme.colors.onSecondary,
                style = MaterialTheme.typography.h5
            )
            // The route is UpdateCustomList's route, then "/" and listId, then "/" and the encoded
            // name; Uri.encode escapes spaces and "/" so a name like "A/B" stays one path segment.
            IconButton(onClick = {
                appState.navigateTo(RouteItem.UpdateCustomList.route + "/" + listId + "/" + Uri.encode(listName))
            }) {
                Icon(
                    imageVector = Icons.Default.Create,
                    contentDescription = "custom list edit",
                    tint = colorAccent
                )
            }
        }
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            if (list.isNotEmpty()) {
                LazyColumn {
                    // Each book gets its own item call, and clicking it navigates to the
                    // BookDetail route followed by "/" and book.id.
                    list.forEach { book ->
                        item { BookItemWide(book) {
                            appState.navController.navigate(RouteItem.BookDetail.route + "/" + book.id)
                        } }
                    }
                }
            } else {
                // An empty list shows not-found text instead of an empty column.
                NotFound(text = stringResource(id = R.string.error_not_found_books))
            }
        }
    }
}
