package com.dormeno.bookstore.ui

import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import com.dormeno.bookstore.AppState

/**
 * Bottom navigation click handler. currentDestination is captured when the handler is created, not
 * read on each click.
 */
internal class NavigateToScreen(
    private val currentDestination: NavDestination?,
    private val appState: AppState,
    private val screen: BottomNavigationItem
) : () -> Unit {
    override fun invoke() {
        val currentDestinationHierarchy = currentDestination?.hierarchy
        // A null currentDestination makes this false, so no navigation happens.
        if (currentDestinationHierarchy?.none { it.route == screen.route } == true) {
            // Navigate only if the screen isn't already part of the current destination's hierarchy
            appState.navController.navigate(screen.route) {
                val startDestinationId = appState.navController.graph.findStartDestination().id
                // Pops back to the start destination and saves the popped screens' state. This
                // stops the back stack growing on every tab switch and lets restoreState bring
                // that state back.
                popUpTo(startDestinationId) {
                    saveState = true
                }
                // This prevents copies of the same destination
                // when you click on the same Bottom Nav Item multiple times.
                launchSingleTop = true
                // Restore state when reselecting a previously selected item
                restoreState = true
            }
        }
    }
}
