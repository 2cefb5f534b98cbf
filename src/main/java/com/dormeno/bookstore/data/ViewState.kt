/*
 * Screen state: Init, Loading, Success with non-null data, or Error with an optional message.
 */
package com.dormeno.bookstore.data

sealed class ViewState<out T> {

    object Init : ViewState<Nothing>()
    object Loading : ViewState<Nothing>()
    data class Success<out T : Any>(val data: T) : ViewState<T>()
    data class Error<out T>(val error: String?) : ViewState<T>()

}
