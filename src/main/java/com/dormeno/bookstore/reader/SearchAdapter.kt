package com.dormeno.bookstore.reader

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dormeno.bookstore.R
import com.dormeno.bookstore.databinding.ItemSearchBinding
import javax.inject.Inject
import org.readium.r2.shared.publication.Locator

/**
 * Injected with no dependencies. Rows are driven by setSearchResultList, and clicks go to
 * itemClickListener.
 */
class SearchAdapter @Inject constructor() : RecyclerView.Adapter<SearchAdapter.SearchResultViewHolder>() {

    var itemClickListener: ItemClickListener? = null

    private val searchResultList = ArrayList<Locator>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SearchResultViewHolder.create(parent) { itemClickListener }

    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
        holder.bind(searchResultList[position])
    }

    /**
     * Replaces the whole list with a copy of the given locators.
     */
    fun setSearchResultList(searchResultList: List<Locator>) {
        this.searchResultList.clear()
        this.searchResultList.addAll(searchResultList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return searchResultList.size
    }

    /**
     * One found passage (item_search); SearchResultAdapter shows its rows with it too. A tap goes
     * to the adapter's listener at that moment.
     */
    class SearchResultViewHolder(
        val binding: ItemSearchBinding,
        private val itemClickListener: () -> ItemClickListener?
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(locator: Locator) {
            binding.textViewTitle.text = locator.searchResultText()

            binding.root.setOnClickListener {
                itemClickListener()?.onItemClick(locator)
            }
        }

        companion object {
            fun create(parent: ViewGroup, itemClickListener: () -> ItemClickListener?) = SearchResultViewHolder(
                DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_search, parent, false),
                itemClickListener
            )
        }
    }

    interface ItemClickListener {
        fun onItemClick(locator: Locator)
    }

}

/**
 * The found passage with the text around it, e.g. "…the quick brown fox…".
 */
fun Locator.searchResultText(): String =
    "…" + (text.before ?: "") + (text.highlight ?: "") + (text.after ?: "") + "…"
