/*
 * Navigation destination for the author list: each time it composes, it pushes the status bar
 * color, the app bar title and the app bar visibility into the shared AppState, then draws
 * AuthorsScreen.
 */
package com.dormeno.bookstore.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry

import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.ui.author.AuthorsScreen

class AuthorsDestination(
    private val appState: AppState
){

    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        appState.systemUiController.setStatusBarColor(color = MaterialTheme.colors.background)
        // stringResource is itself composable, so the title id can only be resolved here inside
        // invoke.
        appState.setAppbarTitle(stringResource(id = RouteItem.AuthorList.titleId))
        appState.setAppbarVisibility(true)

        AuthorsScreen(appState)
    }
}
