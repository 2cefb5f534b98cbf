package com.dormeno.bookstore.data.model

/**
 * A user's own list of books; count is how many books it holds. A list is the same list under any
 * name or count it was read with, so lists compare by id.
 */
class CustomList(
    val id: String,
    val name: String,
    val count: Int
) {
    override fun equals(other: Any?) = other is CustomList && other.id == id
    override fun hashCode() = id.hashCode()
}
