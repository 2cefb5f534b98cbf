/*
 * Navigation destination for the home screen. Each composition sets the status bar color, the app
 * bar title and the app bar visibility on AppState before drawing HomeScreen.
 */
package com.dormeno.bookstore.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry

import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.ui.home.HomeScreen

class HomeDestination(
    private val appState: AppState
){

    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        appState.systemUiController.setStatusBarColor(color = MaterialTheme.colors.background)
        // The title id comes from BottomNavigationItem.Home, not from RouteItem as in the list
        // destinations.
        appState.setAppbarTitle(stringResource(id = BottomNavigationItem.Home.titleId))
        appState.setAppbarVisibility(true)

        HomeScreen(appState)
    }
}
