/*
 * Composes the screen for adding a custom list, setting the status bar to the theme background and
 * showing the app bar with the AddCustomList route title before AddCustomListScreen draws with the
 * shared appState.
 */
package com.dormeno.bookstore.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.ui.bookshelf.customlist.AddCustomListScreen

internal class AddCustomListEntry(private val appState: AppState) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        appState.systemUiController.setStatusBarColor(MaterialTheme.colors.background)
        appState.appbarVisibility = true
        appState.appbarTitle = stringResource(id = RouteItem.AddCustomList.titleId)
        AddCustomListScreen(appState)
    }
}
