/*
 * Constraint block that starts an element right after the cover image's end, leaving its other
 * edges unconstrained.
 */
package com.dormeno.bookstore.ui.common

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BookItemWidePreviewStartToCover(
    private val coverImage: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(coverImage.end)
    }
}
