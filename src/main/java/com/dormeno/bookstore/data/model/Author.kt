/*
 * Gson model of an author, whose JSON "books" array fills bookList.
 */
package com.dormeno.bookstore.data.model

import com.google.gson.annotations.SerializedName

data class Author(
    @SerializedName("id")
    val id: String,
    @SerializedName("fullName")
    val fullName: String,
    @SerializedName("books")
    val bookList: List<Book>
)
