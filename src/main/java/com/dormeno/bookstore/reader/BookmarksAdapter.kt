/*
 * Shows bookmarks in a RecyclerView, one row per bookmark with its title and reading progress.
 * setBookmarkList replaces the whole list. Taps on a row or on its remove icon go to whichever
 * ItemClickListener is set at the moment of the tap.
 */
package com.dormeno.bookstore.reader

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.model.Bookmark
import com.dormeno.bookstore.databinding.ItemBookmarksBinding
import javax.inject.Inject
import kotlin.math.roundToInt

class BookmarksAdapter @Inject constructor() :
    RecyclerView.Adapter<BookmarksAdapter.BookmarkViewHolder>() {

    /**
     * The adapter's own copy of the rows. Only setBookmarkList changes it, so later changes to the
     * caller's list do not reach the adapter.
     */
    private val bookmarkList = ArrayList<Bookmark>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkViewHolder {
        val binding = DataBindingUtil.inflate<ItemBookmarksBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_bookmarks,
            parent,
            false
        )
        return BookmarkViewHolder(binding, parent.context)
    }

    override fun onBindViewHolder(holder: BookmarkViewHolder, position: Int) {
        holder.bind(bookmarkList[position])
    }

    /**
     * Clears and then copies the new list, so rows are fully replaced, not merged.
     * notifyDataSetChanged then makes every visible row bind again.
     */
    fun setBookmarkList(bookmarkList: List<Bookmark>) {
        this.bookmarkList.clear()
        this.bookmarkList.addAll(bookmarkList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return bookmarkList.size
    }

    /**
     * Each position gets its own view type, so a view holder is only recycled for the same
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    var itemClickListener: ItemClickListener? = null;

    interface ItemClickListener {
        fun onItemClick(bookmark: Bookmark)
        fun onRemoveClick(bookmark: Bookmark)
    }

    inner class BookmarkViewHolder(val binding: ItemBookmarksBinding, val context: Context) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * This is an inner class so the click lambdas read the adapter's current itemClickListener
         * when tapped. A null listener makes taps do nothing.
         */
        fun bind(bookmark: Bookmark) {
            binding.textViewTitle.text = bookmark.title

            // A progression of 0.456 becomes 45.6, rounds to 46 and shows as "%46". When it is
            // null, the progress text is left as it was.
            bookmark.locator.locations.totalProgression?.let { progression ->
                binding.textViewProgress.text = "%" + (progression * 100).roundToInt()
            }

            binding.root.setOnClickListener {
                itemClickListener?.onItemClick(bookmark)
            }

            binding.imageViewRemove.setOnClickListener {
                itemClickListener?.onRemoveClick(bookmark)
            }
        }
    }

}
