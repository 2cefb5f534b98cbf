/*
 * Describes a titled group of Home items that Gson decodes from JSON, with design codes and size
 * ratio constants declared beside it.
 */
package com.dormeno.bookstore.data.model

import com.google.gson.annotations.SerializedName

/**
 * Design codes are distinct values 1 to 5, not in declaration order.
 */
const val DESIGN_MEDIUM = 2
const val DESIGN_MEDIUM_WIDE = 1
const val DESIGN_SMALL_WIDE = 3
const val DESIGN_SMALL = 4
const val DESIGN_SINGLE = 5

const val DESIGN_MEDIUM_HEIGHT_RATIO = 0.97
const val DESIGN_MEDIUM_WIDE_HEIGHT_RATIO = 0.47
const val DESIGN_SMALL_WIDE_HEIGHT_RATIO = 0.46
const val DESIGN_SMALL_HEIGHT_RATIO = 0.79

const val DESIGN_MEDIUM_RATIO = 0.39
const val DESIGN_MEDIUM_WIDE_RATIO = 0.82
const val DESIGN_SMALL_WIDE_RATIO = 0.52
const val DESIGN_SMALL_RATIO = 0.36

const val DESIGN_SINGLE_IMAGE_HEIGHT_RATIO = 170
data class HomeGroup(
    val id: String,
    val title: String,
    val position: Int,
    val showcaseType: Int,
    val designType: Int,
    val navigationId: String,
    val buttonNavigation: Int,
    val buttonText: String,
    @SerializedName("items")
    val itemList: List<Home>
)
