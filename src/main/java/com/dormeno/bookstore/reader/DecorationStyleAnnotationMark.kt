/*
 * A decoration style that holds a single color-int tint; Parcelize generates its Parcelable code.
 */
package com.dormeno.bookstore.reader

import android.os.Parcelable
import androidx.annotation.ColorInt
import kotlinx.parcelize.Parcelize
import org.readium.r2.navigator.Decoration

@Parcelize
data class DecorationStyleAnnotationMark(@ColorInt val tint: Int) :
    Decoration.Style, Parcelable
