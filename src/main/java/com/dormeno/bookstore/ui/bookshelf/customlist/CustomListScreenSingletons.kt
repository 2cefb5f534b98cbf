/*
 * Holds one shared composable lambda that draws the add icon, tinted with the theme's onPrimary
 * colour and given an empty content description.
 */
package com.dormeno.bookstore.ui.bookshelf.customlist

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable

internal object CustomListScreenSingletons {
    /**
     * Because this is a val on an object, every caller gets the same lambda instance.
     */
    val addIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Add,
            "",
            tint = MaterialTheme.colors.onPrimary
        )
    }
}
