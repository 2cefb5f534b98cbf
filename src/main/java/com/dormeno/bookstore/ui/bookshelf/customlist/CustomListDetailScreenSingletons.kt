/*
 * Holds one shared composable lambda that draws the edit icon, tinted with the theme's onSecondary
 * colour and given an empty content description.
 */
package com.dormeno.bookstore.ui.bookshelf.customlist

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable

internal object CustomListDetailScreenSingletons {
    /**
     * Because this is a val on an object, every caller gets the same lambda instance.
     */
    val editIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Edit,
            "",
            tint = MaterialTheme.colors.onSecondary
        )
    }
}
