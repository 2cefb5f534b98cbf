/*
 * Singleton constraint block that anchors an element's start edge to the parent's start.
 */
package com.dormeno.bookstore.ui.common

import androidx.constraintlayout.compose.ConstrainScope

object BookItemWideStartToParentStart: (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(parent.start)
    }
}
