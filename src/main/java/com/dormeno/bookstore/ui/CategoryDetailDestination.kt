/*
 * Composable route handler for a category's detail that hides the shared app bar and shows the
 * category screen, leaving the status bar color untouched.
 */
package com.dormeno.bookstore.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.ui.categotydetail.CategoryDetailScreen

internal class CategoryDetailDestination(
    private val appState: AppState
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        appState.appbarVisibility = false
        // A missing categoryId becomes an empty string, so the screen always gets a non-null id.
        CategoryDetailScreen(appState, entry.arguments?.getString("categoryId") ?: "")
    }
}
