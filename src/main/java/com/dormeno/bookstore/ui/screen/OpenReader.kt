package com.dormeno.bookstore.ui.screen

import androidx.activity.compose.ManagedActivityResultLauncher
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.data.model.Book
import com.dormeno.bookstore.reader.ReaderContract
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Opens the book in the reader each time MainViewModel says it may be opened: after checkBook
 * found it readable and stored, or after its download finished.
 */
suspend fun openReader(
    appState: AppState,
    book: Book,
    launcher: ManagedActivityResultLauncher<ReaderContract.Input, ReaderContract.Output>
) {
    appState.mainViewModel.openBookChannel.receiveAsFlow().collect {
        appState.mainViewModel.openBook(appState.context, book) { asset, openedBook, publication, url ->
            launcher.launch(ReaderContract.Input(asset, openedBook, publication, url))
        }
    }
}
