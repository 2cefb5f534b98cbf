package com.dormeno.bookstore.reader

import androidx.paging.PagingSource
import androidx.paging.PagingState
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.LocatorCollection
import org.readium.r2.shared.util.Try

/**
 * Pages of search results, one page for each call to the listener. Pages have no keys of their
 * own, so every append uses the same Unit key, and a null collection ends the results.
 */
class SearchPagingSource(
    private val listener: Listener
) : PagingSource<Unit, Locator>() {

    interface Listener {
        suspend fun next(): Try<LocatorCollection?, *>
    }

    override val keyReuseSupported: Boolean = true

    /**
     * Results cannot be reloaded from the middle, so a refresh starts the source from its first
     * page.
     */
    override fun getRefreshKey(state: PagingState<Unit, Locator>): Unit? = null

    override suspend fun load(params: LoadParams<Unit>): LoadResult<Unit, Locator> {
        return try {
            val page = listener.next().getOrThrow()
            LoadResult.Page(
                data = page?.locators ?: emptyList(),
                prevKey = null,
                nextKey = if (page == null) null else Unit
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
