package com.dormeno.bookstore.reader

import java.util.WeakHashMap
import org.readium.r2.shared.publication.Link

/**
 * Open or closed state of table-of-contents entries. Link has no field for it, so it is kept here,
 * and a link leaves the map once nothing else holds it.
 */
private val expandedLinks = WeakHashMap<Link, Boolean>()

/**
 * Whether the entry's children are shown in ContentsAdapter. A link never toggled is closed.
 */
var Link.isExpanded: Boolean
    get() = expandedLinks[this] ?: false
    set(value) {
        expandedLinks[this] = value
    }
