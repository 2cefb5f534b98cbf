/*
 * Navigation listener that decides whether the bottom bar is shown each time the NavController
 * moves to a new destination, writing the result into the shared app state. Tab routes show the
 * bar and every other route hides it. The home route hides it only when the listener was built
 * with isTryNow set.
 */
package com.dormeno.bookstore.ui

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.dormeno.bookstore.AppState

internal class BottomBarDestinationListener(
    private val appState: AppState,
    private val isTryNow: Boolean
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Matching compares the destination's route string for equality with each tab's route.
        when (destination.route) {
            BottomNavigationItem.Home.route -> {
                appState.bottomBarVisibility = !isTryNow
            }
            BottomNavigationItem.Categories.route -> {
                appState.bottomBarVisibility = true
            }
            BottomNavigationItem.Search.route -> {
                appState.bottomBarVisibility = true
            }
            BottomNavigationItem.Bookshelf.route -> {
                appState.bottomBarVisibility = true
            }
            BottomNavigationItem.Profile.route -> {
                appState.bottomBarVisibility = true
            }
            else -> {
                // Any route not listed above, including a null route, hides the bar.
                appState.bottomBarVisibility = false
            }
        }

    }
}
