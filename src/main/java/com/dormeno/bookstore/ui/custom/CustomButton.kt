/*
 * Provides two themed button composables, a filled primary button and an outlined secondary
 * button, each wrapping the Material component around one semibold text label with a default
 * minimum width. Both read colors and shapes from MaterialTheme, so they must be called inside a
 * composition under that theme.
 */
package com.dormeno.bookstore.ui.custom

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The label color comes from textColor, which defaults to onPrimary to contrast with the default
 * primary background, and elevation defaults to zero so the button draws flat. The 108 dp minimum
 * is chained after the caller's modifier and applies only where the incoming minimum width is
 * zero. So Modifier.width(80.dp) still gives an 80 dp button, while a bare "OK" label is widened
 * to 108 dp.
 */
@Composable
fun PrimaryButton(
    onClick: () -> Unit,
    text: String = "",
    textColor: Color = MaterialTheme.colors.onPrimary,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation = ButtonDefaults.elevation(
        defaultElevation = 0.dp
    ),
    shape: Shape = MaterialTheme.shapes.small,
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding
) =
    // Filled button showing semibold text, at least 108 dp wide.
    Button(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minWidth = 108.dp),
        enabled = enabled,
        elevation = elevation,
        shape = shape,
        border = border,
        colors = colors,
        content = {
            Text(
                text = text,
                color = textColor,
                fontWeight = FontWeight.SemiBold
            )
        }
    )

/**
 * Unlike PrimaryButton, the label is always drawn in onSurface, matching the default 1 dp
 * onSurface outline. Passing border = null removes the outline. Width follows the same 108 dp rule
 * as PrimaryButton.
 */
@Composable
fun SecondaryButton(
    onClick: () -> Unit,
    text: String = "",
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation = ButtonDefaults.elevation(
        defaultElevation = 0.dp
    ),
    shape: Shape = MaterialTheme.shapes.small,
    border: BorderStroke? = BorderStroke(1.dp, MaterialTheme.colors.onSurface),
    colors: ButtonColors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding
) =
    // Outlined button showing semibold text, at least 108 dp wide.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minWidth = 108.dp),
        enabled = enabled,
        elevation = elevation,
        shape = shape,
        border = border,
        content = {
            Text(
                text = text,
                color = MaterialTheme.colors.onSurface,
                fontWeight = FontWeight.SemiBold
            )
        }
    )
