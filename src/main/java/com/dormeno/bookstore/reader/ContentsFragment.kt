/*
 * Hosts the table of contents for one publication. onCreateView inflates the layout and sets up
 * the RecyclerView with a divider and a vertical layout. It then hands the RecyclerView the
 * injected ContentsAdapter, filled with publication.tableOfContents, and turns any entry click,
 * top-level or child, into navigationInterface.navigateTo. Hilt injects contentsAdapter when the
 * fragment attaches, so it is ready before onCreateView uses it.
 */
package com.dormeno.bookstore.reader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.dormeno.bookstore.R
import com.dormeno.bookstore.databinding.FragmentContentsBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Publication

@AndroidEntryPoint(Fragment::class)
class ContentsFragment(
    private val publication: Publication,
    val navigationInterface: ReaderActivity.NavigationInterface
) : Hilt_ContentsFragment() {
    /**
     * Assigned in onCreateView; reading it before then throws because it is lateinit.
     */
    lateinit var binding: FragmentContentsBinding

    @Inject
    lateinit var contentsAdapter: ContentsAdapter
    var mNavigationInterface: ReaderActivity.NavigationInterface? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mNavigationInterface = navigationInterface
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentContentsBinding.inflate(inflater, container, false)

        val contentsDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // The !! throws if the divider drawable cannot be resolved.
        contentsDecoration.setDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.divider_book_content_list
            )!!
        )

        binding.recyclerView.apply {
            addItemDecoration(contentsDecoration)
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = contentsAdapter
        }

        // The list is reloaded from the publication each time the view is created, replacing
        // whatever the adapter held before.
        contentsAdapter.setContentList(publication.tableOfContents)
        contentsAdapter.itemClickListener = object : ContentsAdapter.ItemClickListener {
            override fun onItemClick(link: Link) {
                // Navigation goes through the constructor parameter directly, not through
                // mNavigationInterface.
                navigationInterface.navigateTo(link)
            }
        }
        return binding.root
    }

}
