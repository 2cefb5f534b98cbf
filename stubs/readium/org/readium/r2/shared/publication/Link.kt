// Small local stand-in for the EPUB toolkit (org.readium.r2.*), written for this project.
package org.readium.r2.shared.publication

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A resource of a publication, or an entry of its table of contents.
 *
 * @param href Absolute decoded path in the publication ("/OEBPS/ch1.xhtml"), possibly with a
 *   "#fragment" (table-of-contents entries). "#" for a table-of-contents heading with no target.
 * @param type Media type, when known.
 * @param rels Manifest properties (e.g. "nav", "cover-image").
 * @param children Nested table-of-contents entries.
 */
@Parcelize
data class Link(
    val href: String,
    val type: String? = null,
    val title: String? = null,
    val rels: Set<String> = emptySet(),
    val children: List<Link> = emptyList()
) : Parcelable {

    /** A locator at the start of this link's resource, or at its fragment. */
    fun toLocator(): Locator = Locator(
        href = href.substringBefore('#'),
        type = type ?: "",
        title = title,
        locations = Locator.Locations(fragments = listOfNotNull(href.substringAfter('#', "").ifEmpty { null }))
    )
}

/** Index of the first link whose href (without its fragment) is [href]'s, or null. */
fun List<Link>.indexOfFirstWithHref(href: String): Int? {
    val path = href.substringBefore('#')
    return indexOfFirst { it.href == href }.takeIf { it >= 0 }
        ?: indexOfFirst { it.href.substringBefore('#') == path }.takeIf { it >= 0 }
}

/** The first link with [href] (fragment ignored), searching children too. */
fun List<Link>.firstWithHref(href: String): Link? {
    val path = href.substringBefore('#')
    for (link in this) {
        if (link.href.substringBefore('#') == path) return link
        link.children.firstWithHref(href)?.let { return it }
    }
    return null
}
