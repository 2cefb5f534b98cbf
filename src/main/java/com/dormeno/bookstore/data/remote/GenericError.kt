package com.dormeno.bookstore.data.remote

/**
 * The body the server sends with a non-2xx answer.
 */
data class GenericError(
    val error: String?,
    val message: String?
)
