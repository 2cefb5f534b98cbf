/*
 * Describes one book content entry by its id, title, culture and language name.
 */
package com.dormeno.bookstore.data.model

data class OtherBookContent (
    val bookContentId: String,
    val title: String,
    val culture: String,
    val languageName: String,
)
