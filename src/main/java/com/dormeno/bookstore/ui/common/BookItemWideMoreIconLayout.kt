/*
 * Places an element between the cover image's end and the more icon's start, aligned to the
 * parent's top, with no bottom constraint set.
 */
package com.dormeno.bookstore.ui.common

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class BookItemWideMoreIconLayout(
    private val coverImage: ConstrainedLayoutReference,
    private val moreIcon: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(coverImage.end)
        end.linkTo(moreIcon.start)
        top.linkTo(parent.top)
        // fillToConstraints stretches the width across the gap between the two linked horizontal
        // edges.
        width = Dimension.fillToConstraints
    }
}
