package com.dormeno.bookstore.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson model only. The JSON key books fills bookList, as in Author and Publisher.
 */
data class Category(
    @SerializedName("id")
    val id: String,
    @SerializedName("smallImagePath")
    val smallImagePath: String?,
    @SerializedName("bigImagePath")
    val bigImagePath: String,
    @SerializedName("books")
    val bookList: List<Book>
)
