/*
 * Applies each emitted list of decorations to the navigator under the "search" group, which is
 * separate from the "highlights" group.
 */
package com.dormeno.bookstore.reader

import org.readium.r2.navigator.Decoration

class ApplySearchDecorations(
    private val navigator: org.readium.r2.navigator.DecorableNavigator
) : suspend (List<Decoration>) -> Unit {
    override suspend fun invoke(value: List<Decoration>) =
        navigator.applyDecorations(value, "search")
}
