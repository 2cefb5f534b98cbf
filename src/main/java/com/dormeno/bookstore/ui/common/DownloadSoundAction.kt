/*
 * Callback that downloads a book's sound through the app state; the book must have a non-null
 * audio path or invoking it throws.
 */
package com.dormeno.bookstore.ui.common

import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.data.model.Book

internal class DownloadSoundAction(private val appState: AppState, private val book: Book) : (() -> Unit) {

    override operator fun invoke() {
        appState.downloadSound(book.id, book.audioPath!!)
    }
}
