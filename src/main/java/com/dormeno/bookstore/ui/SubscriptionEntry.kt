/*
 * Composes the subscription destination, writing the status bar color, the Subscription route
 * title and a visible app bar into appState before SubscriptionScreen renders.
 */
package com.dormeno.bookstore.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.ui.profile.subscriotion.SubscriptionScreen

internal class SubscriptionEntry(private val appState: AppState) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // Because this runs during composition, every recomposition repeats it, which keeps the
        // bar color in step with the current theme.
        appState.systemUiController.setStatusBarColor(MaterialTheme.colors.background)
        appState.appbarTitle = stringResource(id = RouteItem.Subscription.titleId)
        appState.appbarVisibility = true
        SubscriptionScreen(appState)
    }
}
