package com.dormeno.bookstore.reader

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import org.readium.r2.shared.publication.Locator

/**
 * Shows the paged search results. Scrolling near the end asks the pager for the next page, so
 * results load as they are read.
 */
class SearchResultAdapter : PagingDataAdapter<Locator, SearchAdapter.SearchResultViewHolder>(LocatorComparator) {

    var itemClickListener: SearchAdapter.ItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SearchAdapter.SearchResultViewHolder.create(parent) { itemClickListener }

    override fun onBindViewHolder(holder: SearchAdapter.SearchResultViewHolder, position: Int) {
        // The source gives no item counts, so there are no placeholders and every item is loaded.
        getItem(position)?.let { holder.bind(it) }
    }

    private object LocatorComparator : DiffUtil.ItemCallback<Locator>() {
        override fun areItemsTheSame(oldItem: Locator, newItem: Locator): Boolean =
            oldItem.href == newItem.href && oldItem.locations == newItem.locations

        override fun areContentsTheSame(oldItem: Locator, newItem: Locator): Boolean =
            oldItem == newItem
    }
}
