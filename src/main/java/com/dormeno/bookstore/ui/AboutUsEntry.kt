/*
 * Composes the about-us destination for a back-stack entry, first writing the status bar color,
 * the app bar title and app bar visibility into the shared appState, then drawing AboutUsScreen
 * with that same state.
 */
package com.dormeno.bookstore.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.ui.profile.aboutus.AboutUsScreen

internal class AboutUsEntry(private val appState: AppState) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        appState.systemUiController.setStatusBarColor(MaterialTheme.colors.background)
        appState.appbarTitle = stringResource(id = RouteItem.AboutUs.titleId)
        appState.appbarVisibility = true
        AboutUsScreen(appState)
    }
}
