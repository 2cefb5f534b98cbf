package com.dormeno.bookstore.reader

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dormeno.bookstore.R
import com.dormeno.bookstore.databinding.ItemSearchBinding
import org.readium.r2.shared.publication.Locator

/**
 * Shows the paged search results. Scrolling near the end asks the pager for the next page, so
 * results load as they are read.
 */
class SearchResultAdapter : PagingDataAdapter<Locator, SearchResultAdapter.MagazineItemViewHolder>(LocatorComparator) {

    var itemClickListener: SearchAdapter.ItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MagazineItemViewHolder {
        val viewBinding = DataBindingUtil.inflate<ItemSearchBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_search,
            parent,
            false
        )
        return MagazineItemViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: MagazineItemViewHolder, position: Int) {
        // The source gives no item counts, so there are no placeholders and every item is loaded.
        getItem(position)?.let { holder.bind(it) }
    }

    inner class MagazineItemViewHolder(
        val binding: ItemSearchBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(locator: Locator) {
            binding.textViewTitle.text = locator.searchResultText()

            binding.root.setOnClickListener {
                itemClickListener?.onItemClick(locator)
            }
        }
    }

    private object LocatorComparator : DiffUtil.ItemCallback<Locator>() {
        override fun areItemsTheSame(oldItem: Locator, newItem: Locator): Boolean =
            oldItem.href == newItem.href && oldItem.locations == newItem.locations

        override fun areContentsTheSame(oldItem: Locator, newItem: Locator): Boolean =
            oldItem == newItem
    }
}
