/*
 * Constraint block that pins a composable's bottom edge to its parent's bottom in a
 * ConstraintLayout.
 */
package com.dormeno.bookstore.ui.screen

import androidx.constraintlayout.compose.ConstrainScope

object UserAgreementBottomLink : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
