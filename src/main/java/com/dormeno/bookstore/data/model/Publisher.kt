/*
 * Publisher with its id, name, image path and books, each field bound by Gson to the JSON key in
 * its SerializedName.
 */
package com.dormeno.bookstore.data.model

import com.google.gson.annotations.SerializedName

data class Publisher(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("imagePath")
    val imagePath: String,
    @SerializedName("books")
    val bookList: List<Book>
)
