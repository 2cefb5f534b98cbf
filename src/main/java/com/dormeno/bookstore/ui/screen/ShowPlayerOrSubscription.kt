/*
 * Sends a book either to playback or to a subscription prompt. Subscribers get the book queued as
 * a single-episode list, plus the player sheet; everyone else gets the subscription sheet.
 */
package com.dormeno.bookstore.ui.screen

import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.data.model.Book
import com.dormeno.bookstore.ui.common.BottomSheetContents

suspend fun showPlayerOrSubscription(appState: AppState, book: Book) {
    if (appState.mainViewModel.hasSubscription()) {
        appState.playerViewModel.playBook(
            episodes = listOf(book),
            currentEpisode = book
        )
        appState.showSheetLayout(BottomSheetContents.Player(appState, book))
    } else {
        appState.showSubscriptionBottomSheet()
    }
}
