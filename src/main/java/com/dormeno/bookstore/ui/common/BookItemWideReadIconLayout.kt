/*
 * Aligns an element's bottom with the cover image's bottom and starts it right after the read
 * icon's end, leaving its top and end unconstrained.
 */
package com.dormeno.bookstore.ui.common

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BookItemWideReadIconLayout(
    private val coverImage: ConstrainedLayoutReference,
    private val readIcon: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        bottom.linkTo(coverImage.bottom)
        start.linkTo(readIcon.end)
    }
}
