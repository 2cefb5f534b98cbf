/*
 * Search response parsed by Gson, carrying the query, a result count and matching books, authors,
 * publishers and categories in separate lists.
 */
package com.dormeno.bookstore.data.model

import com.google.gson.annotations.SerializedName

data class Search(
    @SerializedName("resultCount")
    val resultCount: String,
    @SerializedName("query")
    val query: String,
    @SerializedName("books")
    val bookList: List<Book>,
    @SerializedName("authors")
    val authorList: List<Author>,
    @SerializedName("publishers")
    val publisherList: List<Publisher>,
    @SerializedName("categories")
    val categoryList: List<Category>,
)
