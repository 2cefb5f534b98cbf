/*
 * Draws the author detail screen for a navigation entry: it sets the status bar to the theme's
 * background, shows the app bar, then passes the entry's authorId to AuthorDetailScreen.
 */
package com.dormeno.bookstore.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.ui.author.AuthorDetailScreen

class AuthorDetailDestination(
    private val appState: AppState
){

    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        appState.systemUiController.setStatusBarColor(color = MaterialTheme.colors.background)
        appState.setAppbarVisibility(true)

        // With no arguments or no authorId, the screen gets an empty id.
        val authorId = entry.arguments?.getString("authorId")
        AuthorDetailScreen(appState, authorId ?: "")
    }
}
