/*
 * Shows a book's highlights as a divided vertical list and turns a tap on one into a jump to its
 * locator through the reader's navigation interface. The book id from the constructor goes into
 * the shared view model in onCreate. onCreateView then wires the injected adapter and its click
 * listener, and collects the view model's highlights flow for as long as the view lives.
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
import com.dormeno.bookstore.data.model.Highlight
import com.dormeno.bookstore.databinding.FragmentHighlightsBinding
import com.dormeno.bookstore.viewmodel.BookViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class HighlightsFragment(
    val bookId: String,
    val navigationInterface: ReaderActivity.NavigationInterface
) : Hilt_HighlightsFragment() {

    lateinit var binding: FragmentHighlightsBinding

    @Inject
    lateinit var highlightsAdapter: HighlightsAdapter
    val viewModel: BookViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id is set here, before onCreateView starts collecting the highlights flow.
        viewModel.bookId = bookId
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHighlightsBinding.inflate(inflater, container, false)
        val context = requireContext()

        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // The !! throws if the divider drawable cannot be resolved.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_book_content_list)!!)
        binding.recyclerView.apply {
            addItemDecoration(dividerItemDecoration)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = highlightsAdapter
        }
        highlightsAdapter.itemClickListener = object : HighlightsAdapter.ItemClickListener {
            override fun onItemClick(highlight: Highlight) {
                navigationInterface.navigateTo(highlight.locator)
            }
        }

        // The scope is tied to the view's lifecycle, so collection stops when the view is
        // destroyed and begins again with the new binding when the view is recreated.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.highlights.collect {
                // On an empty emission only the visibility changes, so the adapter keeps whatever
                // list it last received while the list view stays hidden.
                if (it.isEmpty()) {
                    binding.textViewEmpty.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                } else {
                    highlightsAdapter.setHighlightList(it)
                    binding.textViewEmpty.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                }
            }
        }
        return binding.root
    }
}
