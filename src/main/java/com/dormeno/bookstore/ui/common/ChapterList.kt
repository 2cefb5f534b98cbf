/*
 * Shows a book's chapters inside a modal bottom sheet: a 56dp header row with the chapter count
 * and a toggle button, then a lazy list with one entry per chapter. The toggle launches on
 * appState.scope because show and hide on ModalBottomSheetState are suspending calls that animate
 * the sheet. The same sheet state and each chapter's index are also handed to every row.
 */
package com.dormeno.bookstore.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.data.model.Book
import kotlinx.coroutines.launch

@Composable
fun ChapterList(appState: AppState, book: Book, bottomSheetChaptersState: ModalBottomSheetState) {
    Column(
        modifier = Modifier
            .background(Color.Transparent),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .height(56.dp)
                .fillMaxWidth()
                .padding(start = 16.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // The count is read from chapterList.size, so a book with no chapters shows "(0)" over
            // an empty list.
            Text("Audio list (${book.chapterList.size})")
            IconButton(
                onClick = {
                    appState.scope.launch {
                        // Visibility is read when the click happens, so this one button both opens
                        // and closes the sheet.
                        if (bottomSheetChaptersState.isVisible) {
                            bottomSheetChaptersState.hide()
                        } else {
                            bottomSheetChaptersState.show()
                        }
                    }
                },
                content = { Icon(Icons.Outlined.ExpandMore, contentDescription = "Back") }
            )
        }
        // Rows are composed only as they scroll into view, so long chapter lists are not built all
        // at once.
        LazyColumn {
            // One list item per chapter, keeping its position in the book
            book.chapterList.forEachIndexed { index, chapter ->
                item {
                    // The value returned by ChapterRowItem is called at once, with this item's
                    // LazyItemScope passed as its argument.
                    ChapterRowItem(appState, chapter, bottomSheetChaptersState, index)(this)
                }
            }
        }
    }
}
