// Small local stand-in for the EPUB toolkit (org.readium.r2.*), written for this project.
// No DRM library is available here: a protected publication opens as restricted, with an error.
package org.readium.r2.shared.publication.services

import org.readium.r2.shared.publication.Publication

/** A DRM scheme the streamer could use to unlock protected publications (none exists here). */
interface ContentProtection {
    val scheme: String
}

/** Why a protected publication cannot be read. */
class ProtectionException(message: String) : Exception(message)

/** True when the publication is protected and could not be unlocked. */
val Publication.isRestricted: Boolean
    get() = protectionError != null

/**
 * Same as the member [Publication.protectionError] (the project imports this name; a Kotlin call
 * `publication.protectionError` resolves to the member).
 */
fun Publication.getProtectionError(): Exception? = protectionError
