/*
 * Composable route handler for the profile tab that colors the status bar, sets the shared app bar
 * title, hides the app bar and shows the profile screen.
 */
package com.dormeno.bookstore.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.ui.profile.ProfileScreen

internal class ProfileDestination(
    private val appState: AppState,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        appState.systemUiController.setStatusBarColor(
            color = MaterialTheme.colors.background
        )
        // The title is still written even though the bar is hidden on this route.
        appState.appbarTitle = stringResource(BottomNavigationItem.Profile.titleId)
        appState.appbarVisibility = false
        ProfileScreen(appState)
    }
}
