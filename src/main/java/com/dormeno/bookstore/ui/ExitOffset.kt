/*
 * Maps every input size to the constant 300, ignoring its argument.
 */
package com.dormeno.bookstore.ui

internal object ExitOffset : (Int) -> Int {
    override fun invoke(full: Int): Int = 300
}
