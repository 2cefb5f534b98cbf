/*
 * Holds one LazyItemScope content lambda that draws a 16 dp wide empty Spacer. As an object
 * property it is created once and can be used as a lazy-list item.
 */
package com.dormeno.bookstore.ui.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsHomeItemKt {
    val itemSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.width(16.dp))
    }
}
