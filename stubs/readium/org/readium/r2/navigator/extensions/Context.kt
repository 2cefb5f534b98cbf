// Small local stand-in for the EPUB toolkit (org.readium.r2.*), written for this project.
package org.readium.r2.navigator.extensions

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The color resource [id] resolved against this context's theme. */
@ColorInt
fun Context.color(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)
