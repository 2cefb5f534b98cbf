/*
 * Constraint block that pins an element's bottom edge to the cover image's bottom, usable wherever
 * a ConstrainScope lambda is expected.
 */
package com.dormeno.bookstore.ui.common

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BookItemWideBottomToCover(
    private val coverImage: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        bottom.linkTo(coverImage.bottom)
    }
}
