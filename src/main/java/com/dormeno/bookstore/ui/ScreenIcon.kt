/*
 * Draws a bottom navigation item's icon from its iconId drawable, with no content description.
 */
package com.dormeno.bookstore.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

@Composable
fun ScreenIcon(
    screen: BottomNavigationItem
) {
    Icon(
        painter = painterResource(id = screen.iconId),
        contentDescription = null
    )
}
