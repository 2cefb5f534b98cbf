/*
 * Gson-mapped named group whose books come from the JSON key books.
 */
package com.dormeno.bookstore.data.model

import com.google.gson.annotations.SerializedName

data class Vocalization(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("books") val bookList: List<Book>
)
