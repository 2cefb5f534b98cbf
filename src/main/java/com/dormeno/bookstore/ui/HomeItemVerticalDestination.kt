/*
 * Navigation destination for the vertical home item list: it sets the status bar color and shows
 * the app bar, then draws HomeItemVerticalScreen.
 */
package com.dormeno.bookstore.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.ui.home.HomeItemVerticalScreen

class HomeItemVerticalDestination(
    private val appState: AppState
){

    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        appState.systemUiController.setStatusBarColor(color = MaterialTheme.colors.background)
        // Unlike the list destinations, no app bar title is set before the bar is shown.
        appState.setAppbarVisibility(true)

        HomeItemVerticalScreen(appState)
    }
}
