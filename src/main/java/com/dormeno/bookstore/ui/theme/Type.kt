/*
 * Declares the app's font families from bundled font resources, and a Material Typography whose
 * overridden styles use the Roboto family.
 */
package com.dormeno.bookstore.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.dormeno.bookstore.R

val latoFontFamily = FontFamily(
    Font(R.font.lato_regular,FontWeight.Normal),
    Font(R.font.lato_black,FontWeight.Black),
    Font(R.font.lato_bold,FontWeight.Bold),
    Font(R.font.lato_light,FontWeight.Light),
    Font(R.font.lato_thin,FontWeight.Thin)
)
/**
 * Each Font ties one weight to one resource. Unlike latoFontFamily, this family also lists a
 * Medium weight.
 */
val robotoFontFamily = FontFamily(
    Font(R.font.roboto_regular,FontWeight.Normal),
    Font(R.font.roboto_black,FontWeight.Black),
    Font(R.font.roboto_bold,FontWeight.Bold),
    Font(R.font.roboto_light,FontWeight.Light),
    Font(R.font.roboto_thin,FontWeight.Thin),
    Font(R.font.roboto_medium,FontWeight.Medium)
)
/**
 * Only h6 and body1 are set here, so every other style keeps the Material default for its size,
 * weight and font family.
 */
val Typography = Typography(


        h6 = TextStyle(
            fontFamily = robotoFontFamily,
            fontWeight = FontWeight.Bold,
            fontSize = 20.sp

        ),
        body1= TextStyle(
        fontFamily = robotoFontFamily,
        fontSize = 16.sp
)
)
