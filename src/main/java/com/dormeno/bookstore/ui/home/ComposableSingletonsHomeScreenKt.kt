/*
 * Holds two LazyItemScope content lambdas for lazy lists. Each draws a 16 dp by 16 dp empty
 * Spacer, so both give the same gap. As object properties, each is created once and shared
 * wherever it is referenced.
 */
package com.dormeno.bookstore.ui.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsHomeScreenKt {
    val topSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.size(16.dp))
    }
    val groupSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.size(16.dp))
    }
}
