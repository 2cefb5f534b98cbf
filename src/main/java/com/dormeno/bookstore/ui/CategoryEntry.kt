/*
 * Composes the categories destination: it sets the status bar color, takes its app bar title from
 * BottomNavigationItem.Categories rather than a RouteItem, shows the app bar and then draws
 * CategoryScreen.
 */
package com.dormeno.bookstore.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.ui.category.CategoryScreen

internal class CategoryEntry(private val appState: AppState) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        appState.systemUiController.setStatusBarColor(MaterialTheme.colors.background)
        appState.appbarTitle = stringResource(id = BottomNavigationItem.Categories.titleId)
        appState.appbarVisibility = true
        CategoryScreen(appState)
    }
}
