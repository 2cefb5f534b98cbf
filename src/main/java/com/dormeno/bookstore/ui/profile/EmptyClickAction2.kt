/*
 * Provides a shared function object that does nothing when invoked.
 */
package com.dormeno.bookstore.ui.profile

object EmptyClickAction2 : () -> Unit {
    override fun invoke() {

    }
}
