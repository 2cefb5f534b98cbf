/*
 * Composable route handler for tag search that colors the status bar, shows the app bar titled
 * with the tag, and draws the tag screen.
 */
package com.dormeno.bookstore.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.ui.search.SearchTagScreen

internal class SearchTagDestination(
    private val appState: AppState
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        appState.systemUiController.setStatusBarColor(
            color = MaterialTheme.colors.background
        )
        // The title is the tag prefixed with a hash, e.g. tag fantasy gives #fantasy; a missing
        // tag yields just #.
        appState.appbarTitle = "#" + (entry.arguments?.getString("tag") ?: "")
        appState.appbarVisibility = true
        // The tag is read again from the arguments, with the same empty-string fallback as the
        // title.
        SearchTagScreen(appState, entry.arguments?.getString("tag") ?: "")
    }
}
