/*
 * Composable route handler for the search tab: it colors the status bar with the theme background,
 * titles and shows the shared app bar, then draws the search screen without a query.
 */
package com.dormeno.bookstore.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.ui.search.SearchScreen

internal class SearchDestination(
    private val appState: AppState,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        appState.systemUiController.setStatusBarColor(
            color = MaterialTheme.colors.background
        )
        appState.appbarTitle = stringResource(BottomNavigationItem.Search.titleId)
        appState.appbarVisibility = true
        // No query argument is passed here, unlike the query route's destination.
        SearchScreen(appState)
    }
}
