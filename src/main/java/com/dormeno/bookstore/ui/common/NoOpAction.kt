/*
 * A shared function object that does nothing, usable wherever a () -> Unit callback is needed.
 */
package com.dormeno.bookstore.ui.common

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
