/*
 * Composes the vocalization list destination: it sets the status bar to the theme background,
 * shows the app bar with the VocalizationList route title, then draws VocalizationScreen with
 * appState.
 */
package com.dormeno.bookstore.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.ui.vocalization.VocalizationScreen

internal class VocalizationScreenEntry(private val appState: AppState) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        appState.systemUiController.setStatusBarColor(MaterialTheme.colors.background)
        appState.appbarTitle = stringResource(RouteItem.VocalizationList.titleId)
        appState.appbarVisibility = true
        VocalizationScreen(appState)
    }
}
