/*
 * Shows a search-result section heading by resolving the given string resource id during
 * composition and drawing it at 20sp with normal weight.
 */
package com.dormeno.bookstore.ui.search

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal class SearchResultTitle(private val title: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = stringResource(id = title),
            fontSize = 20.sp,
            fontWeight = FontWeight.Normal
        )
    }
}
