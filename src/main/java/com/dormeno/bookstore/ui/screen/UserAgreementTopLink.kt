/*
 * Constraint block that places a composable between the parent's top and the given reference's
 * top, so it sits above that view.
 */
package com.dormeno.bookstore.ui.screen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class UserAgreementTopLink constructor(private val bottomView: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(bottomView.top)
    }
}
