/*
 * Places an element to the right of the cover image and directly below the title reference; its
 * end and bottom edges stay unconstrained.
 */
package com.dormeno.bookstore.ui.common

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BookItemWidePreviewTitleLayout(
    private val coverImage: ConstrainedLayoutReference,
    private val title: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(coverImage.end)
        top.linkTo(title.bottom)
    }
}
