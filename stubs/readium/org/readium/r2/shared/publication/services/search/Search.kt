// Small local stand-in for the EPUB toolkit (org.readium.r2.*), written for this project from
// BookViewModel's calls: `publication.search(query)`, `iterator.next()`, `iterator.close()`.
package org.readium.r2.shared.publication.services.search

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.LocatorCollection
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.util.HtmlText
import org.readium.r2.shared.util.Try

typealias SearchTry<SuccessT> = Try<SuccessT, SearchException>

class SearchException(message: String, cause: Throwable? = null) : Exception(message, cause)

data class SearchOptions(val caseSensitive: Boolean = false)

/** Walks search results one page at a time. */
interface SearchIterator {
    /** Number of results found so far, when known. */
    val resultCount: Int? get() = null

    /** The next page of results (one resource's matches), or null when there are no more. */
    suspend fun next(): SearchTry<LocatorCollection?>

    /** Ends the search; later [next] calls give null. */
    fun close() {}
}

/**
 * Searches the text of the reading order's resources for [query] (case-insensitive unless
 * [options] says otherwise). Fails for a blank query.
 */
suspend fun Publication.search(query: String, options: SearchOptions? = null): SearchTry<SearchIterator> {
    val normalized = query.trim().replace(Regex("\\s+"), " ")
    if (normalized.isEmpty()) return Try.failure(SearchException("The search query is empty"))
    return Try.success(StringSearchIterator(this, normalized, options ?: SearchOptions()))
}

/** Plain string search over each resource's text (tags stripped), about 30 characters of context each side. */
internal class StringSearchIterator(
    private val publication: Publication,
    private val query: String,
    private val options: SearchOptions
) : SearchIterator {

    private var index = 0
    private var count = 0

    @Volatile
    private var closed = false

    override val resultCount: Int get() = count

    override suspend fun next(): SearchTry<LocatorCollection?> = withContext(Dispatchers.IO) {
        val readingOrder = publication.readingOrder
        while (!closed && index < readingOrder.size) {
            val resourceIndex = index++
            val link = readingOrder[resourceIndex]
            val bytes = publication.get(link.href) ?: continue
            val text = HtmlText.toPlainText(String(bytes, Charsets.UTF_8))
            val locators = mutableListOf<Locator>()
            var start = text.indexOf(query, 0, ignoreCase = !options.caseSensitive)
            while (start >= 0) {
                val end = start + query.length
                val progression = start.toDouble() / text.length
                locators += Locator(
                    href = link.href,
                    type = link.type ?: "application/xhtml+xml",
                    title = link.title,
                    locations = Locator.Locations(
                        progression = progression,
                        position = resourceIndex + 1,
                        totalProgression = (resourceIndex + progression) / readingOrder.size
                    ),
                    text = Locator.Text(
                        before = text.substring(maxOf(0, start - CONTEXT), start),
                        highlight = text.substring(start, end),
                        after = text.substring(end, minOf(text.length, end + CONTEXT))
                    )
                )
                start = text.indexOf(query, end, ignoreCase = !options.caseSensitive)
            }
            if (locators.isNotEmpty()) {
                count += locators.size
                return@withContext Try.success(
                    LocatorCollection(
                        metadata = LocatorCollection.Metadata(title = link.title, numberOfItems = locators.size),
                        locators = locators
                    )
                )
            }
        }
        Try.success(null)
    }

    override fun close() {
        closed = true
    }

    private companion object {
        const val CONTEXT = 30
    }
}
