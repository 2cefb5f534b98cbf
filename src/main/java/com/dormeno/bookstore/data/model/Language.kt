/*
 * One language entry; its selected flag and culture can change.
 */
package com.dormeno.bookstore.data.model

data class Language(
    val id: String,
    val name: String,
    var selected: Boolean,
    var culture: String,
    val shortName: String,
)
