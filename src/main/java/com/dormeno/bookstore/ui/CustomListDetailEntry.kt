/*
 * Composes a custom list's detail view, passing the list id and name carried in the back-stack
 * entry's arguments to CustomListDetailScreen after it sets the status bar and app bar state.
 */
package com.dormeno.bookstore.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.ui.bookshelf.customlist.CustomListDetailScreen

internal class CustomListDetailEntry(private val appState: AppState) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        appState.systemUiController.setStatusBarColor(MaterialTheme.colors.background)
        appState.appbarTitle = stringResource(id = RouteItem.CustomListDetail.titleId)
        appState.appbarVisibility = true
        // A null arguments bundle or a missing key both give an empty string, so the screen never
        // receives null.
        val listId = entry.arguments?.getString("listId") ?: ""
        val listName = entry.arguments?.getString("listName") ?: ""
        CustomListDetailScreen(appState, listId, listName)
    }
}
