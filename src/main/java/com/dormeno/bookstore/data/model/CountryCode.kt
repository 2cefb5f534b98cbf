package com.dormeno.bookstore.data.model

/**
 * A country's dialling code: id is the region ("TR"), countryCode the prefix ("+90").
 */
data class CountryCode(
    val id: String,
    val countryCode: String,
    val name: String,
    val altName: String
)
