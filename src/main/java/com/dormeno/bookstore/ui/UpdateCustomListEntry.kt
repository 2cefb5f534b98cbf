/*
 * Composes the update-custom-list destination, forwarding the list id and name from the entry's
 * arguments to UpdateCustomListScreen once the status bar and app bar state are set.
 */
package com.dormeno.bookstore.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.ui.bookshelf.customlist.UpdateCustomListScreen

internal class UpdateCustomListEntry(private val appState: AppState) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        appState.systemUiController.setStatusBarColor(MaterialTheme.colors.background)
        appState.appbarTitle = stringResource(id = RouteItem.UpdateCustomList.titleId)
        appState.appbarVisibility = true
        // Each lookup falls back to an empty string when the bundle or the key is absent, so
        // UpdateCustomListScreen always receives non-null values.
        val listId = entry.arguments?.getString("listId") ?: ""
        val listName = entry.arguments?.getString("listName") ?: ""
        UpdateCustomListScreen(appState, listId, listName)
    }
}
