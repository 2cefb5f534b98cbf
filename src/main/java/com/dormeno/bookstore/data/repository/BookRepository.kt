/*
 * Gives callers one entry point for book data: a network fetch of one book, plus local storage of
 * books, reading progression, bookmarks and highlights through the DAO. The fetch is a cold flow,
 * so each collection sends a new request. That request uses the token, locale and language read
 * from the data store at that moment. Local calls go straight to BookDao. Bookmark and highlight
 * lists are the DAO's own flows, while getBooks wraps a one-shot select.
 */
package com.dormeno.bookstore.data.repository

import com.google.gson.JsonObject
import com.dormeno.bookstore.data.local.BookDao
import com.dormeno.bookstore.data.model.Book
import com.dormeno.bookstore.data.model.Bookmark
import com.dormeno.bookstore.data.model.Highlight
import com.dormeno.bookstore.data.remote.ApiResponse
import com.dormeno.bookstore.data.remote.ApiService
import com.dormeno.bookstore.data.remote.GenericError
import com.dormeno.bookstore.data.remote.NetworkResponse
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.readium.r2.shared.publication.Locator

class BookRepository @Inject constructor(
    private val apiService: ApiService,
    private val dataStoreRepository: AppDataStoreRepository,
    private val bookDao: BookDao
) {
    fun fetchBook(id: String): Flow<NetworkResponse<ApiResponse<Book>, GenericError>> =
        flow {
            val body: JsonObject = JsonObject()
            body.addProperty("BookContentId", id)
            emit(apiService.getBook(
                dataStoreRepository.token,
                dataStoreRepository.locale,
                dataStoreRepository.language,
                body
            ))
        }

    suspend fun insert(book: Book) = bookDao.insert(book)

    suspend fun getBook(id: String) = bookDao.select(id)

    /**
     * Emits a single snapshot per collection, so later changes to the table are not pushed to an
     * existing collector.
     */
    fun getBooks(): Flow<List<Book>> = flow { emit(bookDao.selectAll()) }

    /**
     * Progression is stored as the locator's JSON serialized to a string, keyed by the book id.
     */
    suspend fun saveProgression(locator: Locator, id: String) = bookDao.saveProgression(locator.toJSON().toString(), id)

    suspend fun insert(bookmark: Bookmark) = bookDao.insert(bookmark)

    suspend fun deleteBookmark(id: Long) = bookDao.deleteBookmark(id)

    suspend fun getBookCount() = bookDao.bookCount()

    fun getBookmarks(bookId: String): Flow<List<Bookmark>> = bookDao.getBookmarks(bookId)

    suspend fun highlightById(id: Long) = bookDao.getHighlightById(id)

    fun highlightsForBook(bookId: String): Flow<List<Highlight>> =
        bookDao.getHighlightsForBook(bookId)

    /**
     * The Highlight is built here from the separate arguments, so callers never construct one
     * themselves.
     */
    suspend fun addHighlight(bookId: String, style: Highlight.Style, tint: Int, locator: Locator, annotation: String) =
        bookDao.insertHighlight(
            Highlight(bookId, style, tint, locator, annotation)
        )

    suspend fun deleteHighlight(id: Long) =
        bookDao.deleteHighlight(id)

    suspend fun updateHighlightAnnotation(id: Long, annotation: String) =
        bookDao.updateHighlightAnnotation(id, annotation)

    suspend fun updateHighlightStyle(id: Long, style: Highlight.Style, tint: Int) =
        bookDao.updateHighlightStyle(id, style, tint)
}
