package com.dormeno.bookstore.ui.common

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// Fills the area between the top of the parent and the top of the player.
internal class PlayerContentConstraints(private val player: ConstrainedLayoutReference) :
    ((ConstrainScope) -> Unit) {

    override operator fun invoke(scope: ConstrainScope) {

        with(scope) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(player.top)

            // Height stretches to the gap above the player, so content shrinks when the player
            // grows taller.
            height = Dimension.fillToConstraints
        }
    }
}
