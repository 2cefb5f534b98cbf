/*
 * Closed set of bottom sheet payloads, so a when over it can be exhaustive; every case carries the
 * AppState, and Player also carries a Book.
 */
package com.dormeno.bookstore.ui.common

import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.data.model.Book

sealed class BottomSheetContents {
    class LanguageSelectionScreen(val appState: AppState): BottomSheetContents()
    class Player(val appState: AppState, val book: Book): BottomSheetContents()
    class Subscription(val appState: AppState): BottomSheetContents()
}
