/*
 * Defines the fixed set of auth destinations, each pairing a navigation route string with the
 * string resource id used as its title.
 */
package com.dormeno.bookstore.ui

import com.dormeno.bookstore.R

sealed class AuthRouteItem(val route: String, val title: Int) {
    object Login : AuthRouteItem(route = "login", title = R.string.title_login)
    object Register : AuthRouteItem(route = "register", title = R.string.title_register)
    object ForgetPassword : AuthRouteItem(route = "forget_password", title = R.string.title_forget_password)

}
