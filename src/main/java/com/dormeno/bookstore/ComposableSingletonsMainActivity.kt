/*
 * Holds three navigation destination lambdas as fixed values, so each one is built once rather
 * than on every composition. One shows Auth, and two show Main.
 */
package com.dormeno.bookstore

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.dormeno.bookstore.ui.Auth
import com.dormeno.bookstore.ui.Main

internal object ComposableSingletonsMainActivity {
    internal val authDestination: @Composable (NavBackStackEntry) -> Unit =
        @Composable { _: NavBackStackEntry ->
            Auth()
        }

    /**
     * Reads isTryNow from the entry's arguments; a null bundle gives false through the elvis.
     */
    internal val mainDestinationWithTryNow: @Composable (NavBackStackEntry) -> Unit =
        @Composable { it: NavBackStackEntry ->
            Main(isTryNow = it.arguments?.getBoolean("isTryNow") ?: false)
        }

    internal val mainDestination: @Composable (NavBackStackEntry) -> Unit =
        @Composable { _: NavBackStackEntry ->
            Main()
        }
}
