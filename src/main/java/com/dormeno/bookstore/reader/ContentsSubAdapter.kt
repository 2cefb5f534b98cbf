/*
 * Shows the child entries of one table-of-contents row as plain titles, with no further nesting.
 * ContentsAdapter fills it when the row is expanded and empties it when the row is collapsed. A
 * tapped child is reported through itemClickListener.
 */
package com.dormeno.bookstore.reader

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dormeno.bookstore.R
import com.dormeno.bookstore.databinding.ItemSubContentsBinding
import javax.inject.Inject
import org.readium.r2.shared.publication.Link

class ContentsSubAdapter @Inject constructor() : RecyclerView.Adapter<ContentsSubAdapter.SubContentViewHolder>() {

    var itemClickListener: ItemClickListener? = null

    /**
     * Public and mutable. Code that changes it directly must notify the adapter itself;
     * setContentList does this.
     */
    val contentList = ArrayList<Link>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubContentViewHolder {
        val viewBinding = DataBindingUtil.inflate<ItemSubContentsBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_sub_contents,
            parent,
            false
        )
        return SubContentViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: SubContentViewHolder, position: Int) {
        holder.bind(contentList[position])
    }

    fun setContentList(links: List<Link>) {
        contentList.clear()
        contentList.addAll(links)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return contentList.size
    }

    /**
     * Each position is its own view type, so holders are never reused across positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class SubContentViewHolder(
        val binding: ItemSubContentsBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(link: Link) {
            binding.textViewTitle.text = link.title

            // If no listener has been set, the click does nothing.
            binding.root.setOnClickListener {
                itemClickListener?.onItemClick(link)
            }
        }
    }

    interface ItemClickListener {
        fun onItemClick(link: Link)
    }

}
