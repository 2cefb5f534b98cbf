/*
 * No-op function object usable wherever a () -> Unit callback is expected.
 */
package com.dormeno.bookstore.ui.common

object BookActionFirstCallback : () -> Unit {
    override fun invoke() {}
}
