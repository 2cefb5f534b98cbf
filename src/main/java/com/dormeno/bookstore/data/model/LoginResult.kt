/*
 * Holds a login response: user identity, access and refresh tokens with token type, a success flag
 * and a message.
 */
package com.dormeno.bookstore.data.model

data class LoginResult (
    val fullName: String,
    val email: String,
    val userName: String,
    val accessToken: String,
    val refreshToken: String,
    val tokenType: String,
    val profileImage: String,
    val isSuccess: Boolean,
    val message: String,
    val memberId: String )
