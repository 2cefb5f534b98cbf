/*
 * Stateless constraint block, kept as a single shared object, that pins an element's bottom edge
 * to its parent's bottom.
 */
package com.dormeno.bookstore.ui.common

import androidx.constraintlayout.compose.ConstrainScope

internal object PlayerBottomConstraints : ((ConstrainScope) -> Unit) {

    override operator fun invoke(scope: ConstrainScope) {

        with(scope) {
            bottom.linkTo(parent.bottom)
        }
    }
}
