/*
 * Generic response wrapper holding a status code, success flag, message and typed payload
 * innerData.
 */
package com.dormeno.bookstore.data.remote

data class ApiResponse<out T>(
    val statusCode: Int,
    val success: Boolean,
    val message: String,
    val innerData: T,
)
