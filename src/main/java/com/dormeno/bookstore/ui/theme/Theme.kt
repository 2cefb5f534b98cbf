/*
 * Builds the app's Material theme. DormenoBooksAndroidTheme picks a palette, then wraps its
 * content in MaterialTheme with that palette, the Typography from Type.kt and the Shapes from
 * Shape.kt. Composables inside it read these values through MaterialTheme.
 */
package com.dormeno.bookstore.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val DarkColorPalette = darkColors(
    primary = Purple200,
    primaryVariant = Purple700,
    secondary = Teal200

)

/**
 * Secondary is white while onSecondary is grey 0xFF999999, so content drawn on the secondary color
 * gets grey text.
 */
private val LightColorPalette = lightColors(
    primary = colorAccent,
    primaryVariant = colorAccent,
    secondary = Color.White,
    secondaryVariant = Color.Black,
    background = Color(0xFFF8F8F8), //main bg
    surface = Color.White,
    onPrimary = Color.White,
    onSecondary = Color(0xFF999999),
    onBackground = Color(0xFF211F1F),
    onSurface = Color(0xFF211F1F),
)


@Composable
fun DormenoBooksAndroidTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // The light palette is used for both modes.
    val colors = if (darkTheme) {
        LightColorPalette
    } else {
        LightColorPalette
    }

    // Content passed in only sees these colors, type styles and shapes while it runs inside this
    // call.
    MaterialTheme(
        colors = colors,
        typography = Typography,
        shapes = Shapes,
        content = content
    )
}
