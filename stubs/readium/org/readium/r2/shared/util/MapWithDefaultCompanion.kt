// Small local stand-in for the EPUB toolkit (org.readium.r2.*), written for this project.
package org.readium.r2.shared.util

/** Base for companion objects that look enum values up by a key (e.g. `Style.get("underline")`). */
open class MapCompanion<K, E>(protected val map: Map<K, E>) {

    constructor(elements: Array<E>, keySelector: (E) -> K) : this(elements.associateBy(keySelector))

    /** The element for [key], or null when there is none. */
    operator fun get(key: K?): E? = key?.let { map[it] }

    open operator fun invoke(key: K?): E? = get(key)
}

/** Like [MapCompanion], but an unknown or null key gives [default]. */
open class MapWithDefaultCompanion<K, E>(map: Map<K, E>, val default: E) : MapCompanion<K, E>(map) {

    constructor(elements: Array<E>, keySelector: (E) -> K, default: E) :
        this(elements.associateBy(keySelector), default)

    fun getOrDefault(key: K?): E = get(key) ?: default

    override operator fun invoke(key: K?): E = getOrDefault(key)
}
