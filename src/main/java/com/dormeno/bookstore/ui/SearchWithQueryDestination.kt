/*
 * Composable route handler for search with a preset query: it colors the status bar, shows the app
 * bar with the search tab's title and opens the search screen, passing it the query argument.
 */
package com.dormeno.bookstore.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.ui.search.SearchScreen

internal class SearchWithQueryDestination(
    private val appState: AppState
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        appState.systemUiController.setStatusBarColor(
            color = MaterialTheme.colors.background
        )
        appState.appbarTitle = stringResource(BottomNavigationItem.Search.titleId)
        appState.appbarVisibility = true
        // A missing query argument becomes an empty string before reaching the screen.
        SearchScreen(appState, entry.arguments?.getString("query") ?: "")
    }
}
