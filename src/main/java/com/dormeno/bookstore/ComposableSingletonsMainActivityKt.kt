package com.dormeno.bookstore

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry
import com.dormeno.bookstore.ui.Auth
import com.dormeno.bookstore.ui.Main

/**
 * Each NavHost destination body is one shared instance, so these lambdas are not reallocated on
 * recomposition.
 */
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$MainActivityKt` {
    internal val `lambda-1`: @Composable (NavBackStackEntry) -> Unit =
        composableLambdaInstance(-985532790, false, @Composable { _: NavBackStackEntry ->
            Auth()
        }) as @Composable (NavBackStackEntry) -> Unit

    /**
     * A null arguments bundle falls back to false. Bundle.getBoolean also yields false for a
     * missing "isTryNow" key.
     */
    internal val `lambda-2`: @Composable (NavBackStackEntry) -> Unit =
        composableLambdaInstance(-985531962, false, @Composable { it: NavBackStackEntry ->
            Main(isTryNow = it.arguments?.getBoolean("isTryNow") ?: false)
        }) as @Composable (NavBackStackEntry) -> Unit

    internal val `lambda-3`: @Composable (NavBackStackEntry) -> Unit =
        composableLambdaInstance(-985532310, false, @Composable { _: NavBackStackEntry ->
            Main()
        }) as @Composable (NavBackStackEntry) -> Unit
}
