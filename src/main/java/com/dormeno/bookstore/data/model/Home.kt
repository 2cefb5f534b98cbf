/*
 * Models one showcase entry that Gson decodes from JSON, with distinct integer route codes from 0
 * through 13 declared alongside it.
 */
package com.dormeno.bookstore.data.model

import com.google.gson.annotations.SerializedName

/**
 * Codes rise by one in declaration order.
 */
const val HOME_ROUTE_ALL = 0
const val HOME_ROUTE_BOOK = 1
const val HOME_ROUTE_BOOK_CATEGORY = 2
const val HOME_ROUTE_PUBLISHER_DETAIL = 3
const val HOME_ROUTE_PUBLISHERS = 4
const val HOME_ROUTE_AUTHOR_DETAIL = 5
const val HOME_ROUTE_AUTHORS = 6
const val HOME_ROUTE_SEARCH = 7
const val HOME_ROUTE_TAG = 8
const val HOME_ROUTE_LINK = 9
const val HOME_ROUTE_FAVORITES = 10
const val HOME_ROUTE_CATEGORIES = 11
const val HOME_ROUTE_VOCALIZATIONS = 12
const val HOME_ROUTE_VOCALIZATION_DETAIL = 13
data class Home(
    val homeShowcaseId: String,
    val languageId: String,
    val relationId: String,
    val type: Int,
    @SerializedName("pageType") val route: Int,
    val addedToFavorites: Boolean,
    val hasFile: Boolean,
    val hasAudio: Boolean,
    val title: String,
    val content: String,
    val imagePath: String,
    val priceText: String,
    val price: Int,
    val score: Int,
    val position: Int

)
