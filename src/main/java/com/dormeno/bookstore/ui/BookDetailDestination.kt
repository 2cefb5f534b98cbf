/*
 * Composable route handler for book details that colors the status bar, hides the shared app bar
 * and shows the detail screen.
 */
package com.dormeno.bookstore.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.ui.screen.BookDetailScreen

internal class BookDetailDestination(
    private val appState: AppState
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        appState.systemUiController.setStatusBarColor(
            color = MaterialTheme.colors.background
        )
        appState.appbarVisibility = false
        // A missing bookId argument reaches the screen as null, not as an empty string.
        BookDetailScreen(appState, entry.arguments?.getString("bookId"))
    }
}
