/*
 * User profile read by Gson, in which email and phone can be changed after construction.
 */
package com.dormeno.bookstore.data.model

import com.google.gson.annotations.SerializedName

data class Profile(
    val name: String,
    var email: String,
    @SerializedName("mobile") var phone: String?,
    val profileImage: String,
)
