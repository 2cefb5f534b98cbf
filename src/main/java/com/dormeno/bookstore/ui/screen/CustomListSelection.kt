/*
 * Shows a bottom sheet listing the user's custom lists for a book, driven by the view-state flow
 * from CustomListViewModel. Composing the sheet requests the lists once, and the collected state
 * picks a spinner, the list rows, a not-found message or an error panel. Back presses and the
 * header button both close the sheet by launching suspend helpers in the app-wide coroutine scope.
 * Each row gets the same book and view model, so rows can act on the book through the shared
 * model.
 */
package com.dormeno.bookstore.ui.screen

import androidx.activity.compose.BackHandler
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
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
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
import androidx.hilt.navigation.compose.hiltViewModel
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.model.Book
import com.dormeno.bookstore.ui.bookshelf.customlist.CustomListViewModel
import com.dormeno.bookstore.ui.common.Error
import com.dormeno.bookstore.ui.common.NotFound
import com.dormeno.bookstore.ui.theme.colorAccent
import kotlinx.coroutines.launch

// Bottom sheet content that lists the user's custom lists for a book, with loading,
// empty, success and error states.
@Composable
fun CustomListSelection(
    appState: AppState,
    book: Book,
    bottomSheetCustomListState: ModalBottomSheetState,
    model: CustomListViewModel = hiltViewModel()
) {

    // Collecting the flow as Compose state makes every new ViewState emission recompose the when
    // block below.
    val state by model.customListsStateFlow.collectAsState()

    // Keyed on Unit, this fetch runs only when the composable enters composition, not on
    // recomposition, so a reload needs the sheet content to leave and re-enter composition.
    LaunchedEffect(Unit) {
        model.getCustomLists()
    }

    // Read on every recomposition, so the back handler is enabled and disabled as the sheet opens
    // and closes.
    val visible = bottomSheetCustomListState.isVisible

    // Intercepting back navigation while bottomsheet is visible.
    BackHandler(enabled = visible) {
        // The back callback is not a coroutine, so hiding the sheet is launched in the app-level
        // scope rather than in one tied to this composable.
        appState.scope.launch {
            hideCustomListSheetOnBack(bottomSheetCustomListState)
        }
    }

    Column(Modifier.fillMaxSize()) {

        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                text = stringResource(id = R.string.bookshelf_item_my_lists),
                modifier = Modifier
                    .padding(16.dp),
                color = MaterialTheme.colors.onSecondary,
                fontWeight = FontWeight.Medium
            )

            IconButton(
                onClick = {
                    appState.scope.launch {
                        // Only the header button calls the confirm helper; the back handler calls
                        // the back helper.
                        hideCustomListSheetOnConfirm(bottomSheetCustomListState)
                    }
                }
            ) {
                Icon(
                    modifier = Modifier.padding(0.dp, 0.dp, 8.dp, 0.dp),
                    painter = painterResource(R.drawable.ic_add_themed),
                    contentDescription = stringResource(id = R.string.confirmation_submit),
                    tint = colorAccent
                )
            }
        }

        Box(
            Modifier.fillMaxSize()
        ) {
            // Any ViewState subtype other than Loading, Success or Error falls through to else and
            // draws nothing in the box.
            when (state) {
                is ViewState.Loading -> CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center), color = colorAccent
                )
                is ViewState.Success -> {
                    // The explicit cast is needed because state is a delegated property, which
                    // Kotlin cannot smart-cast.
                    val list = (state as ViewState.Success).data
                    // A successful but empty result shows the not-found message instead of an
                    // empty LazyColumn.
                    if (list.isNotEmpty()) LazyColumn {
                        // Adds one lazy item per custom list, and each builds a CustomListItem
                        // from the book, that list and the shared model, then invokes it.
                        list.forEach { customList ->
                            item { with(CustomListItem(book, customList, model)) { invoke() } }
                        }
                    } else NotFound(stringResource(R.string.error_not_found_books))
                }
                is ViewState.Error -> Error(
                    description = "The placeholder text," +
                            " beginning with the line " +
                            "\u201cLorem ipsum dolor sit amet, " +
                            "consectetur adipiscing elit\u201d, " +
                            "looks like Latin because in its youth," +
                            " centuries ago," +
                            " it was Latin.",
                    actionText = stringResource(R.string.retry),
                    actionOnClick = { }
                )
                else -> Unit
            }
        }
    }
}
