/*
 * Keeps one shared RowScope lambda that renders the user agreement string underlined and centered;
 * no color or style is set, so Text falls back to the ambient content color and text style.
 */
package com.dormeno.bookstore.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import com.dormeno.bookstore.R

object ComposableSingletonsRegisterScreenKt {
    /**
     * The center alignment is only visible when the label wraps onto several lines, since a Text
     * in a row is sized to its content.
     */
    internal val userAgreementLabel: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.user_agreement_policy_and_terms),
            textDecoration = TextDecoration.Underline,
            textAlign = TextAlign.Center
        )
    }
}
