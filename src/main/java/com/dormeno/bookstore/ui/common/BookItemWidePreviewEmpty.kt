/*
 * Singleton constraint block that sets no constraints on its element.
 */
package com.dormeno.bookstore.ui.common

import androidx.constraintlayout.compose.ConstrainScope

object BookItemWidePreviewEmpty : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
    }
}
