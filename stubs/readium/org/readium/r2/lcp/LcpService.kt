// Small local stand-in for the EPUB toolkit (org.readium.r2.*), written for this project from
// MainViewModel.openBook: `LcpService(context)?.let { ... }`, `.contentProtection()`.
// There is no LCP (DRM) library here, so the service is never available and protected books stay closed.
package org.readium.r2.lcp

import android.content.Context
import org.readium.r2.shared.publication.services.ContentProtection

interface LcpService {

    /** The content protection to give to the Streamer so it can open LCP-protected publications. */
    fun contentProtection(): ContentProtection

    companion object {
        /** Always null: the native LCP library is not available in this build. */
        @Suppress("UNUSED_PARAMETER")
        operator fun invoke(context: Context): LcpService? = null
    }
}
