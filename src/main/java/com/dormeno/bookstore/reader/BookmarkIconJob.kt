/*
 * Keeps the reader's bookmark icon in step with the stored bookmarks. The job collects the view
 * model's bookmark flow. On every emission, the collector picks the "add" or "added" icon for one
 * fixed locator. Because collect suspends until the flow ends or the coroutine is cancelled, the
 * icon keeps updating for as long as the job runs.
 */
package com.dormeno.bookstore.reader

import com.dormeno.bookstore.R

// Shows whether a bookmark exists at the current reading position.
class BookmarkIconCollector(
    private val activity: ReaderActivity,
    private val locator: org.readium.r2.shared.publication.Locator
) : kotlinx.coroutines.flow.FlowCollector<List<com.dormeno.bookstore.data.model.Bookmark>> {
    override suspend fun emit(value: List<com.dormeno.bookstore.data.model.Bookmark>) {
        // A bookmark matches only when its total progression equals this locator's exactly under
        // ==, so two nearby positions do not count as the same place.
        val bookmark = value
            .firstOrNull { it.locator.locations.totalProgression == locator.locations.totalProgression }
        // An empty bookmark list also ends up here and shows the "add" icon.
        if (bookmark == null) {
            activity.binding.imageViewBookmark.setImageResource(R.drawable.ic_reader_bookmark_add)
        } else {
            activity.binding.imageViewBookmark.setImageResource(R.drawable.ic_reader_bookmark_added)
        }
    }
}

class BookmarkIconJob(
    private val activity: ReaderActivity,
    private val locator: org.readium.r2.shared.publication.Locator
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // The locator is fixed when the job is built, so a changed reading position needs a new
        // job to be checked.
        activity.bookViewModel.bookmarks.collect(BookmarkIconCollector(activity, locator))
    }
}
