/*
 * Composes the my-account destination: each composition sets the status bar to the theme
 * background, stores the MyAccount route title and a visible app bar in appState, and then draws
 * AccountScreen.
 */
package com.dormeno.bookstore.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.ui.profile.account.AccountScreen

internal class AccountEntry(private val appState: AppState) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        appState.systemUiController.setStatusBarColor(MaterialTheme.colors.background)
        appState.appbarTitle = stringResource(id = RouteItem.MyAccount.titleId)
        appState.appbarVisibility = true
        AccountScreen(appState)
    }
}
