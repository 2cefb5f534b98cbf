/*
 * Keeps one shared RowScope lambda that renders the forget_password string resource in the theme's
 * onSecondary color with subtitle1 typography, resolved at composition so theme and locale changes
 * apply.
 */
package com.dormeno.bookstore.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dormeno.bookstore.R

object ComposableSingletonsLoginScreenKt {
    internal val forgetPasswordLabel: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.forget_password),
            color = MaterialTheme.colors.onSecondary,
            style = MaterialTheme.typography.subtitle1
        )
    }
}
