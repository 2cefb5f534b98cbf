package com.dormeno.bookstore.ui.search

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// Stretches the search field from the parent's start up to the cancel button.
class SearchFieldConstraints(private val cancel: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(cancel.start)
        // Without fillToConstraints the field keeps its own width and is centred between the links
        // instead of spanning the gap.
        scope.width = Dimension.fillToConstraints
    }

}
