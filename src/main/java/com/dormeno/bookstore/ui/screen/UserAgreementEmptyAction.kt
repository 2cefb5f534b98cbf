/*
 * Callback that does nothing, for places that need a () -> Unit.
 */
package com.dormeno.bookstore.ui.screen

object UserAgreementEmptyAction : () -> Unit {

    override fun invoke() {
    }
}
