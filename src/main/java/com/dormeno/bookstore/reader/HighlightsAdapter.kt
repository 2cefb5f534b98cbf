/*
 * Lists saved highlights, each row showing the highlight's title and the passage from its locator.
 * A tapped row is reported through itemClickListener with its Highlight. setHighlightList replaces
 * the whole list and redraws all rows.
 */
package com.dormeno.bookstore.reader

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.model.Highlight
import com.dormeno.bookstore.databinding.ItemHighlightsBinding
import javax.inject.Inject

class HighlightsAdapter @Inject constructor() : RecyclerView.Adapter<HighlightsAdapter.HighlightViewHolder>() {

    var itemClickListener: ItemClickListener? = null

    /**
     * This list belongs to the adapter and is refilled only by setHighlightList.
     */
    private val highlightList = ArrayList<Highlight>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HighlightViewHolder {
        val viewBinding = DataBindingUtil.inflate<ItemHighlightsBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_highlights,
            parent,
            false
        )
        return HighlightViewHolder(viewBinding, parent.context)
    }

    override fun onBindViewHolder(holder: HighlightViewHolder, position: Int) {
        holder.bind(highlightList[position])
    }

    fun setHighlightList(highlightList: List<Highlight>) {
        // The parameter has the same name as the field, so this. is needed to clear and fill the
        // adapter's own list rather than the argument.
        this.highlightList.clear()
        this.highlightList.addAll(highlightList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return highlightList.size
    }

    /**
     * Each position gets its own view type, so a holder is only ever rebound to the same row.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class HighlightViewHolder(
        val binding: ItemHighlightsBinding,
        val context: Context
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(highlight: Highlight) {
            binding.textViewTitle.text = highlight.title
            // This is the highlighted passage itself from the locator's Text, not the text before
            // or after it; a null value leaves the view empty.
            binding.textViewText.text = highlight.locator.text.highlight
            binding.root.setOnClickListener {
                itemClickListener?.onItemClick(highlight)
            }
        }
    }

    interface ItemClickListener {
        fun onItemClick(highlight: Highlight)
    }

}
