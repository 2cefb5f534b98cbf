package com.dormeno.bookstore.data.model

/**
 * One chapter of a book's audio; startTime is in seconds from the start.
 */
data class Chapter(
    val chapterName: String,
    val startTime: Long
)
