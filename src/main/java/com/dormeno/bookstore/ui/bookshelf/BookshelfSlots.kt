/*
 * Provides a composable slot that renders nothing, for callers that need placeholder content.
 */
package com.dormeno.bookstore.ui.bookshelf

import androidx.compose.runtime.Composable

val bookshelfPlaceholder: @Composable () -> Unit = {}
