/*
 * Composes one vocalization's detail view, passing the vocalizationId argument, or an empty string
 * if it is absent, to VocalizationDetailScreen.
 */
package com.dormeno.bookstore.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.ui.vocalization.VocalizationDetailScreen

internal class VocalizationDetailEntry(private val appState: AppState) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        appState.systemUiController.setStatusBarColor(MaterialTheme.colors.background)
        // No app bar title is assigned here, so appbarTitle keeps whatever value appState last
        // held.
        appState.appbarVisibility = true
        val vocalizationId = entry.arguments?.getString("vocalizationId") ?: ""
        VocalizationDetailScreen(appState, vocalizationId)
    }
}
