/*
 * Click handler that launches a coroutine in the given scope to animate the pager to its fixed
 * page index.
 */
package com.dormeno.bookstore.ui.search

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SearchResultScrollAction(
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // Launching returns at once, because the suspending animated scroll cannot run inside the
        // plain click callback.
        coroutineScope.launch {
            pagerState.animateScrollToPage(index)
        }
    }
}
