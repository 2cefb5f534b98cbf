/*
 * Maps one book entry, with its showcase, content, media-path, rating and price fields, to and
 * from JSON through Gson; each key is pinned by a field-level SerializedName, so renaming a Kotlin
 * property leaves the JSON key unchanged.
 */
package com.dormeno.bookstore.data.model

import com.google.gson.annotations.SerializedName

/**
 * There is no no-argument constructor and no defaults, so Gson creates instances without this
 * constructor; a key missing from the JSON then leaves a String property null despite its non-null
 * type, and an Int property at 0.
 */
data class Favorites (
        @field:SerializedName("homeShowcaseId") val homeShowcaseId: String,
        @field:SerializedName("bookId") val bookId: String,
        @field:SerializedName("bookContentId") val bookContentId: String,
        @field:SerializedName("bookName") val bookName: String,
        @field:SerializedName("author") val author: String,
        @field:SerializedName("summary") val summary: String,
        @field:SerializedName("publisher") val publisher: String,
        @field:SerializedName("vocalization") val vocalization: String,
        @field:SerializedName("duration") val duration: Int,
        @field:SerializedName("imagePath") val imagePath: String,
        @field:SerializedName("audioPath") val audioPath: String,
        @field:SerializedName("filePath") val filePath: String,
        @field:SerializedName("addedToFavorites") val addedToFavorites: String,
        @field:SerializedName("averagePoint") val averagePoint: Int,
        @field:SerializedName("price") val price: Int,
        @field:SerializedName("priceText") val priceText: String,
        @field:SerializedName("chapters") val chapters: String
)
