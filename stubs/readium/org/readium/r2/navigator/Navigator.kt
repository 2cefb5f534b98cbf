// Small local stand-in for the EPUB toolkit (org.readium.r2.*), written for this project.
package org.readium.r2.navigator

import android.graphics.RectF
import kotlinx.coroutines.flow.StateFlow
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication

/** Moves through a publication and reports where it is. */
interface Navigator {
    val publication: Publication

    /** The current position; updated on every move. */
    val currentLocator: StateFlow<Locator>

    /** Goes to [locator]; false if its href is not in the reading order. */
    fun go(locator: Locator, animated: Boolean = false, completion: () -> Unit = {}): Boolean

    fun go(link: Link, animated: Boolean = false, completion: () -> Unit = {}): Boolean

    /** Next resource of the reading order; false at the end. */
    fun goForward(animated: Boolean = false, completion: () -> Unit = {}): Boolean

    /** Previous resource of the reading order; false at the start. */
    fun goBackward(animated: Boolean = false, completion: () -> Unit = {}): Boolean

    interface Listener {
        /** Called after a jump made with [go]. */
        fun onJumpToLocator(locator: Locator) {}
    }
}

/** Text selected by the user: its [locator] carries the selected text in `text.highlight`. */
data class Selection(val locator: Locator, val rect: RectF? = null)

/** A navigator in which the user can select text. */
interface SelectableNavigator {
    suspend fun currentSelection(): Selection?

    fun clearSelection()
}
