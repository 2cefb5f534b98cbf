/*
 * Shared do-nothing function object, used wherever a click handler is required.
 */
package com.dormeno.bookstore.ui.search

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
