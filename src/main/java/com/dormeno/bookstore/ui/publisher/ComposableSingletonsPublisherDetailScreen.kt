/*
 * Holds two reusable composable lambdas for the publisher detail screen: a back-arrow icon tinted
 * with the theme's onBackground colour, and a lazy-list item showing a not-found-books error.
 */
package com.dormeno.bookstore.ui.publisher

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dormeno.bookstore.R
import com.dormeno.bookstore.ui.common.Error

object ComposableSingletonsPublisherDetailScreen {

    @JvmField
    var backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "",
            tint = MaterialTheme.colors.onBackground
        )
    }

    /**
     * The LazyItemScope receiver means this can only be emitted as an item inside a lazy list.
     */
    @JvmField
    var noBooksItem: @Composable LazyItemScope.() -> Unit = {
        Error(
            description = stringResource(id = R.string.error_not_found_books),
            actionOnClick = {
            })
    }
}
