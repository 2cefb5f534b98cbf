// Small local stand-in for the EPUB toolkit (org.readium.r2.*), written for this project.
package org.readium.r2.shared.fetcher

import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

/** Gives the bytes of a publication's resources by href ("/OEBPS/ch1.xhtml"). */
interface Fetcher {
    /** A name for the container, e.g. its file name. */
    val name: String

    /** The resource's bytes, or null if there is no such resource. A "#fragment" is ignored. */
    fun read(href: String): ByteArray?

    fun close() {}
}

/** Reads resources straight from a ZIP (EPUB) file; the archive is opened for each read. */
class ZipFetcher(val file: File) : Fetcher {
    override val name: String get() = file.name

    override fun read(href: String): ByteArray? {
        val path = href.substringBefore('#').removePrefix("/")
        if (path.isEmpty()) return null
        return try {
            ZipFile(file).use { zip ->
                val entry = zip.getEntry(path)?.takeUnless { it.isDirectory } ?: return null
                zip.getInputStream(entry).use { it.readBytes() }
            }
        } catch (e: IOException) {
            null
        }
    }
}
