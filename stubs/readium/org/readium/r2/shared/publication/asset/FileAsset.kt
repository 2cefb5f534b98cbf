// Small local stand-in for the EPUB toolkit (org.readium.r2.*), written for this project.
package org.readium.r2.shared.publication.asset

import java.io.File

/** Something a publication can be opened from. */
interface PublicationAsset {
    val name: String
}

/** A publication file on disk (an .epub here). */
class FileAsset(val file: File) : PublicationAsset {
    override val name: String get() = file.name

    override fun toString(): String = "FileAsset(${file.path})"
}
