/*
 * Composes the change-email destination: the status bar takes the theme background, appState gets
 * the ChangeEmail route title with the app bar shown, and ChangeEmailScreen then draws with that
 * appState.
 */
package com.dormeno.bookstore.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.ui.profile.account.ChangeEmailScreen

internal class ChangeEmailEntry(private val appState: AppState) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        appState.systemUiController.setStatusBarColor(MaterialTheme.colors.background)
        appState.appbarTitle = stringResource(id = RouteItem.ChangeEmail.titleId)
        appState.appbarVisibility = true
        ChangeEmailScreen(appState)
    }
}
