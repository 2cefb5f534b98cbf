/*
 * Renders a full-screen error state: an icon, a bold title, an optional centered description and
 * an underlined accent-colored button, stacked in a column that centers them on both axes. Callers
 * must supply only the click handler, because the title and button label fall back to string
 * resources.
 */
package com.dormeno.bookstore.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.dormeno.bookstore.R
import com.dormeno.bookstore.ui.theme.colorAccent

/**
 * The default modifier both fills the screen and adds 16dp padding, so a caller who passes a
 * modifier replaces both of these.
 */
@Composable
fun Error(
    modifier: Modifier = Modifier.fillMaxSize()
        .padding(16.dp),
    title: String = stringResource(id = R.string.error_default_title),
    description: String? = null,
    actionText: String = stringResource(R.string.done),
    actionOnClick: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.ic_error),
            contentDescription = "",
            modifier = Modifier.padding(8.dp)
        )
        Text(
            text = title,
            modifier = Modifier.padding(8.dp),
            fontWeight = FontWeight.Bold
        )
        // A null description still renders a Text with an empty string, so its 8dp padding takes
        // up space either way.
        Text(
            text = description ?: "",
            modifier = Modifier.padding(8.dp),
            textAlign = TextAlign.Center
        )

        // The 128dp top gap counts as part of the centered group, so the text sits above the
        // screen's middle.
        TextButton(
            onClick = actionOnClick,
            modifier = Modifier
                .padding(top = 128.dp)
        ) {
            Text(
                text = actionText,
                color = colorAccent,
                textDecoration = TextDecoration.Underline
            )
        }
    }
}
