/*
 * Supplies a lazy-list item slot that renders NotFound with the not-found-books string, the same
 * content as the favorites slot.
 */
package com.dormeno.bookstore.ui.bookshelf

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dormeno.bookstore.R
import com.dormeno.bookstore.ui.common.NotFound

val newlyStartedItemNotFound: @Composable LazyItemScope.() -> Unit = {
    NotFound(text = stringResource(R.string.error_not_found_books))
}
