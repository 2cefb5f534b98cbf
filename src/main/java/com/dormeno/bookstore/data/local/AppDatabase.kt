/*
 * Declares the Room database with the books, bookmarks and highlights tables, version 2.
 */
package com.dormeno.bookstore.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.dormeno.bookstore.data.model.Book
import com.dormeno.bookstore.data.model.Bookmark
import com.dormeno.bookstore.data.model.Highlight

@Database(
    exportSchema = false,
    entities = [Book::class, Bookmark::class, Highlight::class],
    version = 2
)
/**
 * ListConverter lets list columns and locator parts be stored as text.
 */
@TypeConverters(ListConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun bookDao(): BookDao
}
