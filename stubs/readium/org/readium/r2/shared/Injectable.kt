// Small local stand-in for the EPUB toolkit (org.readium.r2.*), written for this project.
package org.readium.r2.shared

/** Kinds of files injected into rendered resources; [rawValue] is their folder name. */
enum class Injectable(val rawValue: String) {
    Script("scripts"),
    Font("fonts"),
    Style("styles")
}
