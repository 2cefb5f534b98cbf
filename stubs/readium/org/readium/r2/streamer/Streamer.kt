// Small local stand-in for the EPUB toolkit (org.readium.r2.*), written for this project from
// MainViewModel.openBook: `Streamer(context, contentProtections = ...).open(FileAsset(file), allowUserInteraction = true, sender = context)`.
package org.readium.r2.streamer

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.asset.FileAsset
import org.readium.r2.shared.publication.asset.PublicationAsset
import org.readium.r2.shared.publication.services.ContentProtection
import org.readium.r2.shared.util.Try
import org.readium.r2.streamer.parser.epub.EpubParser

/** Opens publication files (EPUB only) into [Publication]s. */
class Streamer(
    context: Context,
    private val contentProtections: List<ContentProtection> = emptyList()
) {
    private val context: Context = context

    /**
     * Parses [asset] on the IO dispatcher. A file that is not an EPUB gives a failure. A protected
     * EPUB (LCP license or DRM encryption) opens as a success whose publication is restricted,
     * since no [ContentProtection] here can decrypt it.
     */
    suspend fun open(
        asset: PublicationAsset,
        allowUserInteraction: Boolean,
        credentials: String? = null,
        sender: Any? = null
    ): Try<Publication, Publication.OpeningException> {
        val file = (asset as? FileAsset)?.file
            ?: return Try.failure(Publication.OpeningException.UnsupportedFormat("Unsupported asset: $asset"))
        return withContext(Dispatchers.IO) { EpubParser.parse(file) }
    }
}
