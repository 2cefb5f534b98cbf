package com.dormeno.bookstore.ui.search

import androidx.constraintlayout.compose.ConstrainScope

// Pins the cancel button to the parent's end, centred vertically.
object CancelButtonConstraints : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(scope.parent.end)
        // Linking both top and bottom is what centres it; dropping one pins it to that edge.
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
    }

}
