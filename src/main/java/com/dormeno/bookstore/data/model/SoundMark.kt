/*
 * Gson-mapped titled position record; JSON key soundMarkId fills id.
 */
package com.dormeno.bookstore.data.model

import com.google.gson.annotations.SerializedName

data class SoundMark(
    @SerializedName("soundMarkId") val id: String,
    val title: String,
    val currentTime: Int
)
