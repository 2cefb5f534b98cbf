/*
 * Navigation destination for one publisher's detail page: it hides the app bar, reads the
 * publisherId string argument from the back stack entry and passes it to PublisherDetailScreen.
 */
package com.dormeno.bookstore.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.ui.publisher.PublisherDetailScreen

class PublisherDetailDestination(
    private val appState: AppState
){

    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        appState.systemUiController.setStatusBarColor(color = MaterialTheme.colors.background)
        appState.setAppbarVisibility(false)
        val publisherId = entry.arguments?.getString("publisherId")
        // A missing arguments bundle or key gives an empty id instead of null.
        PublisherDetailScreen(appState, publisherId ?: "")
    }
}
