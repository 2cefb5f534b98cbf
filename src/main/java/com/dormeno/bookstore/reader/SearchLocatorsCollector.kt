/*
 * Updates the search bottom sheet for each emitted list of locators. An empty list shows the empty
 * message; a non-empty list fills the search adapter and hides that message.
 */
package com.dormeno.bookstore.reader

import android.view.View
import com.dormeno.bookstore.databinding.BottomSheetReaderSearchBinding

class SearchLocatorsCollector(
    private val bottomSheetBinding: BottomSheetReaderSearchBinding,
    private val activity: ReaderActivity
) : kotlinx.coroutines.flow.FlowCollector<List<org.readium.r2.shared.publication.Locator>> {
    override suspend fun emit(value: List<org.readium.r2.shared.publication.Locator>) {
        // On an empty result the adapter is not touched, so any earlier results stay in it behind
        // the empty message.
        if (value.isEmpty()) {
            bottomSheetBinding.textViewEmpty.visibility = View.VISIBLE
        } else {
            activity.searchAdapter.setSearchResultList(value)
            bottomSheetBinding.textViewEmpty.visibility = View.GONE
        }
    }
}
