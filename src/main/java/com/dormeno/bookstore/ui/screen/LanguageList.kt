/*
 * Renders the body of a modal bottom sheet where the user picks another language edition of a
 * book. The back button and the close button both hide the sheet by launching the suspending
 * hide() call in the app-wide coroutine scope. Each entry of the book's other contents becomes one
 * lazy list item, drawn by a LanguageListItem that is given the same app state, view model and
 * sheet state.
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
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.model.Book
import com.dormeno.bookstore.ui.common.NotFound
import com.dormeno.bookstore.viewmodel.BookViewModel
import kotlinx.coroutines.launch

// Language picker sheet: a heading row with a close button, followed by the
// list of the book's other language editions or a not-found message.
@ExperimentalMaterialApi
@Composable
fun LanguageList(
    appState: AppState,
    book: Book,
    bottomSheetCustomListState: ModalBottomSheetState,
    viewModel: BookViewModel,
) {
    // The handler is enabled only while the sheet is visible, so a back press on a hidden sheet
    // goes to other handlers instead. hide() suspends, so it has to run in a coroutine.
    BackHandler(bottomSheetCustomListState.isVisible) {
        appState.scope.launch {
            bottomSheetCustomListState.hide()
        }
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(id = R.string.title_choose_language),
                modifier = Modifier.padding(16.dp),
                color = MaterialTheme.colors.onSecondary,
                fontWeight = FontWeight.Medium
            )
            // Uses the same hide path as the back handler, so both ways of closing the sheet
            // behave alike.
            IconButton(onClick = {
                appState.scope.launch {
                    bottomSheetCustomListState.hide()
                }
            }) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = stringResource(id = R.string.description_icon_close)
                )
            }
        }
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // isNullOrEmpty treats a null list and an empty list the same, and both show the
            // not-found message below.
            if (book.otherBookContents.isNullOrEmpty().not()) {
                LazyColumn {
                    // The property is read again here, so its nullable type still needs the safe
                    // call even though the check above passed.
                    book.otherBookContents?.let { data ->
                        data.forEach { content ->
                            item {
                                // A new LanguageListItem is built for each entry on each
                                // composition of the item, and Content() is called with it as the
                                // receiver.
                                with(
                                    LanguageListItem(
                                        content,
                                        appState,
                                        viewModel,
                                        bottomSheetCustomListState
                                    )
                                ) { Content() }
                            }
                        }

                    }
                }
            } else {
                NotFound(text = stringResource(id = R.string.error_not_found_books))
            }
        }
    }
}
