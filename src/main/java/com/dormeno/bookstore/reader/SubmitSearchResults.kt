/*
 * Forwards each PagingData of search result locators to the search result adapter through its
 * suspending submitData call.
 */
package com.dormeno.bookstore.reader

import androidx.paging.PagingData

class SubmitSearchResults(
    private val searchResultAdapter: com.dormeno.bookstore.reader.SearchResultAdapter
) : suspend (PagingData<org.readium.r2.shared.publication.Locator>) -> Unit {
    override suspend fun invoke(value: PagingData<org.readium.r2.shared.publication.Locator>) {
        searchResultAdapter.submitData(value)
    }
}
