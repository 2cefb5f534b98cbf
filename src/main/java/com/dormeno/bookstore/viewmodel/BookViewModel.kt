/*
 * Backs a book reader screen. It loads the book, saves reading progress, and keeps bookmarks,
 * full-text search results and highlights through BookRepository, publishing each as a flow that
 * the UI collects. Set bookId before any lazy flow is first read, because each lazy flow reads it
 * only once. Set publication before search is called. A search keeps a single SearchIterator and
 * invalidates the paging source so the Pager pulls pages from it; each page is also appended to
 * the locator list that drives the red underline decorations.
 */
package com.dormeno.bookstore.viewmodel

import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.InvalidatingPagingSourceFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.model.Book
import com.dormeno.bookstore.data.model.Bookmark
import com.dormeno.bookstore.data.model.Highlight
import com.dormeno.bookstore.data.remote.NetworkResponse
import com.dormeno.bookstore.data.repository.BookRepository
import com.dormeno.bookstore.data.repository.FavoriteRepository
import com.dormeno.bookstore.reader.DecorationStyleAnnotationMark
import com.dormeno.bookstore.reader.SearchPagingSource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.readium.r2.navigator.Decoration
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.indexOfFirstWithHref
import org.readium.r2.shared.publication.services.search.SearchIterator
import org.readium.r2.shared.publication.services.search.search
import org.readium.r2.shared.util.Try

@HiltViewModel
class BookViewModel @Inject constructor(private val bookRepository: BookRepository, private val favoriteRepository: FavoriteRepository) : ViewModel() {

    /**
     * Reading this before it is assigned throws, and search reads it directly.
     */
    lateinit var publication: Publication
    /**
     * Null means no active search; the paging listener then answers every page request with a
     * successful null result.
     */
    private var searchIterator: SearchIterator? = null
    /**
     * Holds the last query so a repeated identical query is skipped. cancelSearch sets it to ""
     * rather than null, so a later search("") is also skipped.
     */
    var lastSearchQuery: String? = null
    var bookStateFlow: MutableStateFlow<ViewState<Book>> = MutableStateFlow(ViewState.Init)
    var bookmarkStateFlow: MutableStateFlow<ViewState<List<Bookmark>>> =
        MutableStateFlow(ViewState.Init)
    /**
     * The lazy bookmarks, highlights and decoration flows read this on first access. Assigning it
     * afterwards does not change flows that already exist.
     */
    var bookId: String = ""
    val bookmarks: Flow<List<Bookmark>> by lazy { bookRepository.getBookmarks(bookId) }


    /**
     * Emits Loading first. A successful response whose body reports success gives
     * Success(innerData), and one that reports failure gives Error(message). Any other response
     * falls back to the locally stored book, or gives Error("") if there is none.
     */
    fun fetchBook(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            bookRepository.fetchBook(id)
                .onStart {
                    bookStateFlow.value = ViewState.Loading
                }
                .collect { response ->
                    when (response) {
                        is NetworkResponse.Success -> {
                            if (response.body.success) {
                                bookStateFlow.value = ViewState.Success(response.body.innerData)
                            } else {
                                bookStateFlow.value = ViewState.Error(response.body.message)
                            }
                        }
                        else -> {
                            // Fall back to the locally stored book when the request fails
                            val book = bookRepository.getBook(id)
                            if (book != null) {
                                bookStateFlow.value = ViewState.Success(book)
                            } else {
                                bookStateFlow.value = ViewState.Error("")
                            }
                        }
                    }
                }
        }
    }

    /**
     * Fire-and-forget; the write is cancelled with viewModelScope if the ViewModel is cleared
     * first.
     */
    fun saveProgression(locator: Locator, id: String) {
        viewModelScope.launch {
            bookRepository.saveProgression(locator, id)
        }
    }


    fun insertBookmark(bookId: String, publication: Publication, locator: Locator) {
        // The position of the locator's resource in the reading order; a locator in the third
        // reading-order item gives 2.
        val currentPage = publication.readingOrder.indexOfFirstWithHref(locator.href)!!
        val chapterName = findChapterTitle(publication, locator.href)
        // The bookmark is built synchronously and only the insert is launched. The date is epoch
        // milliseconds, the title stands in for a missing identifier, and a missing
        // totalProgression becomes 0.0.
        val bookmarkData = Bookmark(
            date = DateTime().toDate().time,
            book = bookId,
            chapterTitle = chapterName,
            publicationId = publication.metadata.identifier ?: publication.metadata.title,
            resourceIndex = currentPage.toLong(),
            resourceHref = locator.href,
            resourceType = locator.type,
            resourceTitle = locator.title ?: "",
            location = locator.locations.toJSON().toString(),
            locatorText = locator.text.toJSON().toString(),
            progressionWeb = locator.locations.totalProgression
                ?: 0.0
        )
        viewModelScope.launch {
            bookRepository.insert(bookmarkData)
        }
    }

    /**
     * Looks for an exact href match in the top-level table of contents entries first, then in the
     * reading order. It returns "" when neither has a match or the matching link has no title.
     */
    private fun findChapterTitle(publication: Publication, href: String): String {
        publication.tableOfContents.forEach { link ->
            if (link.href == href) {
                return link.title ?: ""
            }
        }
        publication.readingOrder.forEach { link ->
            if (link.href == href) {
                return link.title ?: ""
            }
        }
        return ""
    }

    fun removeBookmark(id: Long) {
        viewModelScope.launch {
            bookRepository.deleteBookmark(id)
        }
    }

    fun getBookmarkList(bookId: String) {
        viewModelScope.launch {
            bookRepository.getBookmarks(bookId)
        }
    }

    // publication search

    private val _searchLocators = MutableStateFlow<List<Locator>>(emptyList())
    /**
     * Exposes the same mutable flow as _searchLocators, so writes through it change the search
     * decorations too.
     */
    val searchLocators: MutableStateFlow<List<Locator>>
        get() {
            return _searchLocators
        }

    // Each loaded page of results is also appended to the search locators
    private val pagingSourceFactory = InvalidatingPagingSourceFactory {
        // Each next() call advances the current iterator by one page and appends that page's
        // locators, or an empty list for a null page. The Pager re-reads searchIterator through
        // this closure after every invalidation.
        SearchPagingSource(listener = object : SearchPagingSource.Listener {
            override suspend fun next() =
                searchIterator?.next()?.onSuccess {
                    _searchLocators.value += (it?.locators ?: emptyList())
                } ?: Try.success(null)
        })
    }

    /**
     * Pages of 20, cached in viewModelScope so collectors that resubscribe reuse the loaded pages
     * while the ViewModel lives.
     */
    val searchResult: Flow<PagingData<Locator>> =
        Pager(
            config = PagingConfig(pageSize = 20),
            pagingSourceFactory = pagingSourceFactory
        ).flow
            .cachedIn(viewModelScope)

    /**
     * Clears the old locators before the new iterator exists so no stale underlines remain. If
     * publication.search fails, the iterator becomes null and the results come back empty.
     * Invalidating makes the Pager create a fresh SearchPagingSource for the new iterator.
     */
    fun search(query: String) = viewModelScope.launch {
        if (query == lastSearchQuery) {
            return@launch
        }
        lastSearchQuery = query
        _searchLocators.value = emptyList()
        searchIterator = publication.search(query)
            .onFailure { }
            .getOrNull()
        pagingSourceFactory.invalidate()
    }

    /**
     * Decoration ids are list positions, so the third found locator gets id "2".
     */
    val searchDecorations: Flow<List<Decoration>> by lazy {
        searchLocators.map { locators ->
            locators.mapIndexed { index, locator ->
                Decoration(
                    id = index.toString(),
                    locator = locator,
                    style = Decoration.Style.Underline(tint = Color.RED)
                )
            }
        }
    }

    /**
     * Clears the results, closes and drops the iterator, and invalidates the paging source so the
     * paged list empties as well.
     */
    fun cancelSearch() = viewModelScope.launch {
        _searchLocators.value = emptyList()
        searchIterator?.close()
        searchIterator = null
        lastSearchQuery = ""
        pagingSourceFactory.invalidate()
    }

    // publication highlights

    val highlights by lazy { bookRepository.highlightsForBook(bookId) }

    /**
     * Null means no highlight is drawn as active.
     */
    var activeHighlightId = MutableStateFlow<Long?>(null)

    /**
     * Recomputes all highlight decorations whenever either the stored highlights or the active id
     * changes.
     */
    val highlightDecorations: Flow<List<Decoration>> by lazy {
        highlights.combine(activeHighlightId) { highlights, activeId ->
            highlights.flatMap { highlight ->
                highlight.toDecorations(isActive = highlight.id == activeId)
            }
        }
    }

    /**
     * Produces one decoration per highlight, plus an annotation mark when the annotation text is
     * non-empty. For highlight 7 the ids are "7-highlight" and "7-annotation", and both carry 7
     * under the "id" extra so a tapped decoration can be traced back to its highlight.
     */
    private fun Highlight.toDecorations(isActive: Boolean): List<Decoration> {
        fun createDecoration(suffix: String, style: Decoration.Style): Decoration =
            Decoration(
                id = "${this@toDecorations.id.toString()}-$suffix",
                locator = this@toDecorations.locator,
                style = style,
                extras = Bundle().apply {
                    // The numeric id is stored separately so a handler can read it without parsing
                    // the suffixed decoration id.
                    putLong("id", this@toDecorations.id)
                }
            )

        return listOfNotNull(
            createDecoration(
                "highlight", when (this@toDecorations.style) {
                    Highlight.Style.HIGHLIGHT -> Decoration.Style.Highlight(
                        tint = this@toDecorations.tint,
                        isActive = isActive
                    )
                    Highlight.Style.UNDERLINE -> Decoration.Style.Underline(
                        tint = this@toDecorations.tint,
                        isActive = isActive
                    )
                }
            ),
            if (this@toDecorations.annotation.isNotEmpty())
                createDecoration(
                    "annotation",
                    DecorationStyleAnnotationMark(tint = this@toDecorations.tint)
                )
            else null
        )
    }


    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend fun highlightById(id: Long): Highlight? = bookRepository.highlightById(id)

    fun addHighlight(
        locator: Locator,
        style: Highlight.Style,
        tint: Int,
        annotation: String = ""
    ) = viewModelScope.launch {
        // Uses the bookId field, not a parameter. With the default empty annotation, no annotation
        // mark is drawn.
        bookRepository.addHighlight(bookId, style, tint, locator, annotation)
    }

    /**
     * highlightDecorations refreshes with this change only if the repository's highlights flow
     * re-emits.
     */
    fun updateHighlightAnnotation(id: Long, annotation: String) = viewModelScope.launch {
        bookRepository.updateHighlightAnnotation(id, annotation)
    }

    fun updateHighlightStyle(id: Long, style: Highlight.Style, tint: Int) =
        viewModelScope.launch {
            // The new style and tint show up through highlightDecorations once the repository flow
            // emits again.
            bookRepository.updateHighlightStyle(id, style, tint)
        }


    /**
     * Deleting the highlight also removes its annotation mark on the next emission, because both
     * decorations come from the same highlight.
     */
    fun deleteHighlight(id: Long) = viewModelScope.launch {
        bookRepository.deleteHighlight(id)
    }
}
