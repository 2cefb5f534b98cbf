// Small local stand-in for the EPUB toolkit (org.readium.r2.*), written for this project from
// BookViewModel, DecorationStyleAnnotationMark and Apply{Highlight,Search}Decorations.
package org.readium.r2.navigator

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.ColorInt
import kotlinx.parcelize.Parcelize
import org.readium.r2.shared.publication.Locator

typealias DecorationId = String

/** Something drawn over a publication's text at [locator] (its `text.highlight`), in a [style]. */
@Parcelize
data class Decoration(
    val id: DecorationId,
    val locator: Locator,
    val style: Style,
    val extras: Bundle = Bundle()
) : Parcelable {

    /** How a decoration looks; apps may add their own styles (a navigator draws only those it knows). */
    interface Style : Parcelable {
        @Parcelize
        data class Highlight(@param:ColorInt val tint: Int, val isActive: Boolean = false) : Style

        @Parcelize
        data class Underline(@param:ColorInt val tint: Int, val isActive: Boolean = false) : Style
    }
}

/** A navigator that can draw groups of decorations. */
interface DecorableNavigator {

    /** Replaces all the decorations of [group] (e.g. "highlights", "search") with [decorations]. */
    suspend fun applyDecorations(decorations: List<Decoration>, group: String)

    /** Called when the user taps a decoration of a group it was added for. */
    fun interface DecorationListener {
        /** Returns true if the tap was handled. */
        fun onDecorationActivated(decoration: Decoration, group: String): Boolean
    }

    fun addDecorationListener(group: String, listener: DecorationListener) {}

    fun removeDecorationListener(listener: DecorationListener) {}
}
