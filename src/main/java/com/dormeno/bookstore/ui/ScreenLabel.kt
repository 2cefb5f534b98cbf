/*
 * Shows a bottom navigation item's title, resolved from its titleId string resource, at a fixed 10
 * sp size.
 */
package com.dormeno.bookstore.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

@Composable
fun ScreenLabel(
    screen: BottomNavigationItem
) {
    Text(
        text = stringResource(id = screen.titleId),
        fontSize = 10.sp,
    )
}
