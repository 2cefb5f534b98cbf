/*
 * Shows a publication's top-level table-of-contents links in a RecyclerView, one title per row.
 * Rows that have child links also get an expand button, which fills a nested ContentsSubAdapter
 * with those children. A click on a row or on any of its child rows goes to the one
 * itemClickListener set by the owner. setContentList replaces the whole list and redraws every
 * row.
 */
package com.dormeno.bookstore.reader

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dormeno.bookstore.R
import com.dormeno.bookstore.databinding.ItemContentsBinding
import javax.inject.Inject
import org.readium.r2.shared.publication.Link

class ContentsAdapter @Inject constructor() : RecyclerView.Adapter<ContentsAdapter.ContentViewHolder>() {

    var itemClickListener: ItemClickListener? = null
    /**
     * This is the adapter's own copy of the links, cleared and refilled by setContentList. Later
     * changes to the caller's list are not seen here.
     */
    private val contentList = ArrayList<Link>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        val viewBinding = DataBindingUtil.inflate<ItemContentsBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_contents,
            parent,
            false
        )
        return ContentViewHolder(viewBinding, parent.context)
    }

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        holder.bind(contentList[position])
    }

    fun setContentList(links: List<Link>) {
        contentList.clear()
        contentList.addAll(links)
        // A full refresh is used because the whole list is replaced; no per-item difference is
        // computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return contentList.size
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only hands a
     * holder back to the same position and never shares one between rows.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class ContentViewHolder(
        val binding: ItemContentsBinding,
        val context: Context
    ) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Each bind sets all listeners again, capturing this link. A new sub-adapter is created on
         * every bind, and it starts empty.
         */
        fun bind(link: Link) {
            binding.textViewTitle.text = link.title
            if (link.children.isNotEmpty()) {
                val contentsSubAdapter = ContentsSubAdapter()
                binding.recyclerView.apply {
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    adapter = contentsSubAdapter
                }

                // Toggles the child entries of this table-of-contents item
                binding.imageViewExpand.setOnClickListener {
                    // The expanded flag is read from and written to the link itself. Collapsing
                    // empties the sub-list rather than hiding the nested RecyclerView.
                    if (link.isExpanded) {
                        contentsSubAdapter.setContentList(arrayListOf())
                        binding.imageViewExpand.setImageResource(R.drawable.ic_expand)
                        link.isExpanded = false
                    } else {
                        contentsSubAdapter.setContentList(link.children)
                        binding.imageViewExpand.setImageResource(R.drawable.ic_collapse)
                        link.isExpanded = true
                        // The child listener reads the outer itemClickListener only when a child
                        // is clicked, so a listener assigned to this adapter later still receives
                        // child clicks.
                        contentsSubAdapter.itemClickListener = object : ContentsSubAdapter.ItemClickListener {
                            override fun onItemClick(link: Link) {
                                itemClickListener?.onItemClick(link)
                            }
                        }
                    }
                }

                binding.imageViewExpand.visibility = View.VISIBLE
            } else {
                // INVISIBLE, unlike GONE, keeps the button's space in the layout for rows without
                // children.
                binding.imageViewExpand.visibility = View.INVISIBLE
            }

            binding.root.setOnClickListener {
                itemClickListener?.onItemClick(link)
            }
        }
    }

    interface ItemClickListener {
        fun onItemClick(link: Link)
    }

}
