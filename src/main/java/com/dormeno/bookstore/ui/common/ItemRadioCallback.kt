/*
 * No-op function object usable wherever a () -> Unit callback is expected.
 */
package com.dormeno.bookstore.ui.common

object ItemRadioCallback : () -> Unit {
    override fun invoke() {}
}
