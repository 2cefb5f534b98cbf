/*
 * Defines two composable slots for the author detail screen: an error item for a lazy list and a
 * back-arrow icon tinted with the theme's onBackground color.
 */
package com.dormeno.bookstore.ui.author

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dormeno.bookstore.R
import com.dormeno.bookstore.ui.common.Error

/**
 * The LazyItemScope receiver means this can only be invoked as lazy list item content; it reuses
 * the not-found-books message.
 */
val authorDetailItemError: @Composable LazyItemScope.() -> Unit = {
    Error(description = stringResource(R.string.error_not_found_books), actionOnClick = {})
}

val authorDetailBackIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.ArrowBack,
        contentDescription = "",
        tint = MaterialTheme.colors.onBackground,
    )
}
