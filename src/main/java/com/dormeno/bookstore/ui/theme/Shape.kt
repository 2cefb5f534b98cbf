/*
 * Defines the Material shapes: small and medium get 4 dp rounded corners, and large gets square
 * corners.
 */
package com.dormeno.bookstore.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

val Shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(4.dp),
    large = RoundedCornerShape(0.dp)
)
