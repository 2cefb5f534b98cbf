package com.dormeno.bookstore.data.model

/**
 * A user's own list of books; count is how many books it holds.
 */
data class CustomList(
    val id: String,
    val name: String,
    val count: Int
)
