/*
 * Composable route handler for the bookshelf tab: it colors the status bar with the theme
 * background, sets the shared app bar title and visibility, then draws the bookshelf screen.
 */
package com.dormeno.bookstore.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.ui.bookshelf.BookshelfScreen

internal class BookshelfDestination(
    private val appState: AppState,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        appState.systemUiController.setStatusBarColor(
            color = MaterialTheme.colors.background
        )
        appState.appbarTitle = stringResource(BottomNavigationItem.Bookshelf.titleId)
        // Unlike the detail routes, the app bar stays shown here.
        appState.appbarVisibility = true
        BookshelfScreen(appState)
    }
}
