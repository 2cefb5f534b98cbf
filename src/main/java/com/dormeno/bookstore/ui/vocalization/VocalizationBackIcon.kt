package com.dormeno.bookstore.ui.vocalization

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

/** The back arrow in the theme's onBackground, drawn for VocalizationBackArrow. */
val VocalizationBackIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = "", tint = MaterialTheme.colors.onBackground)
}
