/*
 * No-op string callback, for inputs whose text changes are dropped.
 */
package com.dormeno.bookstore.ui.screen

object InputRegisterStringIgnorer: (String) -> Unit {

    override fun invoke(it: String) {

    }
}
