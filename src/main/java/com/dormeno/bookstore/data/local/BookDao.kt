/*
 * Room access to the books, bookmarks and highlights tables, through one-off suspend reads and
 * writes. Two Flow queries re-emit whenever their table changes, so callers can watch a book's
 * bookmarks and highlights. Books are keyed by the bookContentId string, and bookmarks and
 * highlights are found per book by bookId and changed by their numeric id.
 */
package com.dormeno.bookstore.data.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dormeno.bookstore.data.model.Book
import com.dormeno.bookstore.data.model.Bookmark
import com.dormeno.bookstore.data.model.Highlight
import kotlinx.coroutines.flow.Flow

@Dao
interface BookDao {

    /**
     * Plain insert has no conflict strategy, so a book whose bookContentId already exists makes
     * the insert fail.
     */
    @Insert
    suspend fun insert(book: Book): Long

    @Query("SELECT * FROM books WHERE bookContentId = :id")
    suspend fun select(id: String): Book?

    @Query("SELECT * FROM books")
    suspend fun selectAll(): List<Book>

    @Query("DELETE FROM books WHERE bookContentId = :id")
    suspend fun delete(id: Long)

    @Delete
    suspend fun delete(book: Book)

    /**
     * Overwrites only the progression column with the given locator text. Other book fields stay
     * as they are.
     */
    @Query("UPDATE books SET progression = :locator WHERE bookContentId = :id")
    suspend fun saveProgression(locator: String, id: String)

    @Insert
    suspend fun insert(bookmark: Bookmark): Long

    @Query("SELECT * FROM bookmarks WHERE bookId = :bookId")
    fun getBookmarks(bookId: String): Flow<List<Bookmark>>

    @Query("DELETE FROM bookmarks WHERE id = :id")
    suspend fun deleteBookmark(id: Long)

    /**
     * Matches the row by its primary key bookContentId and rewrites every column from the given
     * book.
     */
    @Update
    suspend fun update(book: Book)

    @Query("SELECT COUNT(bookContentId) FROM books")
    suspend fun bookCount(): Int

    /**
     * REPLACE means a highlight with an existing id overwrites the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHighlight(highlight: Highlight): Long

    @Query("SELECT * FROM highlights WHERE bookId = :bookId")
    fun getHighlightsForBook(bookId: String): Flow<List<Highlight>>

    @Query("SELECT * FROM highlights WHERE id = :highlightId")
    suspend fun getHighlightById(highlightId: Long): Highlight?

    @Query("DELETE FROM highlights WHERE id = :id")
    suspend fun deleteHighlight(id: Long)

    @Query("UPDATE highlights SET annotation = :annotation WHERE id = :id")
    suspend fun updateHighlightAnnotation(id: Long, annotation: String?)

    @Query("UPDATE highlights SET style = :style, tintColor = :tint WHERE id = :id")
    suspend fun updateHighlightStyle(id: Long, style: Highlight.Style, tint: Int)
}
