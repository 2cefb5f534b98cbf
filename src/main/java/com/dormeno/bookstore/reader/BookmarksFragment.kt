/*
 * Hosts the reader's bookmark list for one book. The Hilt-injected adapter fills the RecyclerView
 * from the view model's bookmarks flow and switches to an empty-state text when there are none.
 * Row taps pass the bookmark's locator to the navigation interface. Remove taps ask the view model
 * to delete the bookmark by its id.
 */
package com.dormeno.bookstore.reader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.model.Bookmark
import com.dormeno.bookstore.databinding.FragmentBookmarksBinding
import com.dormeno.bookstore.viewmodel.BookViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class BookmarksFragment(val bookId: String, val navigationInterface: ReaderActivity.NavigationInterface) :
    Hilt_BookmarksFragment() {

    /**
     * Set in onCreateView, and reading it before then throws.
     */
    lateinit var binding: FragmentBookmarksBinding

    val viewModel by viewModels<BookViewModel>()

    /**
     * Hilt injects this when the fragment attaches, so it is ready by onCreateView.
     */
    @Inject
    lateinit var bookmarksAdapter: BookmarksAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the view model has the book id before onCreateView starts collecting
        // bookmarks.
        viewModel.bookId = bookId
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBookmarksBinding.inflate(inflater, container, false)

        DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            // The !! throws if the divider drawable cannot be loaded.
            setDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.divider_book_content_list)!!
            )
            binding.recyclerView.addItemDecoration(this)
        }
        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = bookmarksAdapter

        // Replaces any listener set before, since the adapter holds only one at a time.
        bookmarksAdapter.itemClickListener = object : BookmarksAdapter.ItemClickListener {
            override fun onItemClick(bookmark: Bookmark) {
                navigationInterface.navigateTo(bookmark.locator)
            }

            override fun onRemoveClick(bookmark: Bookmark) {
                // A bookmark without an id is skipped, so nothing is removed for it.
                bookmark.id?.let { viewModel.removeBookmark(it) }
            }

        }

        // Runs in the view's lifecycleScope, so collection stops when this view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // An empty list only hides the RecyclerView and leaves the old rows in the adapter. A
            // non-empty list replaces all rows and then shows the list.
            viewModel.bookmarks.collect { bookmarks ->
                if (bookmarks.isEmpty()) {
                    binding.textViewEmpty.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                } else {
                    bookmarksAdapter.setBookmarkList(bookmarks)
                    binding.textViewEmpty.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                }
            }
        }

        return binding.root
    }
}
