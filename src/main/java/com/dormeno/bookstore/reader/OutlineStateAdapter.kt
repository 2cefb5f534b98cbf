/*
 * Supplies the three outline pages of a ViewPager2, each built from the book id or publication and
 * the shared navigation interface.
 */
package com.dormeno.bookstore.reader

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import javax.inject.Inject
import org.readium.r2.shared.publication.Publication

class OutlineStateAdapter @Inject constructor(
    val fragment: FragmentActivity,
    val bookId: String,
    val publication: Publication,
    val navigationInterface: ReaderActivity.NavigationInterface
) :
    FragmentStateAdapter(fragment) {

    val registeredFragments = SparseArray<Fragment>()
    /**
     * The pages are contents at 0, bookmarks at 1 and highlights at 2.
     */
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            1 -> {
                BookmarksFragment(bookId, navigationInterface)
            }

            2 -> {
                HighlightsFragment(bookId, navigationInterface)
            }

            else -> {
                ContentsFragment(publication, navigationInterface)
            }
        }
    }
}
