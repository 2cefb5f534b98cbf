// Small local stand-in for the EPUB toolkit (org.readium.r2.*), written for this project.
// Built by org.readium.r2.streamer.Streamer from an EPUB file.
package org.readium.r2.shared.publication

import org.readium.r2.shared.fetcher.Fetcher

/**
 * An opened publication.
 *
 * @param readingOrder The spine, in reading order (hrefs without fragments).
 * @param resources The other manifest items.
 * @param tableOfContents Nested table of contents (EPUB 3 nav document, or else NCX).
 * @param fetcher Gives the resources' bytes (used by the server and by search).
 * @param protectionError Why the publication cannot be read (DRM), or null when it can.
 */
class Publication(
    val metadata: Metadata,
    val readingOrder: List<Link> = emptyList(),
    val resources: List<Link> = emptyList(),
    val tableOfContents: List<Link> = emptyList(),
    val fetcher: Fetcher? = null,
    val protectionError: Exception? = null
) {

    data class Metadata(
        val identifier: String? = null,
        val title: String = "",
        val languages: List<String> = emptyList(),
        val authors: List<String> = emptyList()
    )

    /** The reading-order or resource link with [href] (fragment ignored), or a table-of-contents entry. */
    fun linkWithHref(href: String): Link? =
        readingOrder.firstWithHref(href) ?: resources.firstWithHref(href) ?: tableOfContents.firstWithHref(href)

    /** The bytes of the resource at [href], or null. */
    fun get(href: String): ByteArray? = fetcher?.read(href)

    fun close() {
        fetcher?.close()
    }

    /** Why a file could not be opened as a publication. */
    open class OpeningException(message: String, cause: Throwable? = null) : Exception(message, cause) {
        class NotFound(message: String) : OpeningException(message)
        class UnsupportedFormat(message: String, cause: Throwable? = null) : OpeningException(message, cause)
        class ParsingFailed(message: String, cause: Throwable? = null) : OpeningException(message, cause)
    }
}
