/*
 * Holds a composable back-arrow icon lambda, built once as a val of a singleton object so every
 * caller shares one instance.
 */
package com.dormeno.bookstore.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

internal object ComposableSingletonsAuth {
    // Back arrow icon
    internal val backArrowIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.ArrowBack, "Back")
    }
}
