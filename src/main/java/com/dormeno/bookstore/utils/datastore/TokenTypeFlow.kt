/*
 * Exposes the token type as a String flow; each collect subscribes to the source preferences and
 * routes them through TokenTypeCollector.
 */
package com.dormeno.bookstore.utils.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TokenTypeFlow(
    private val source: Flow<Preferences>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(collector = TokenTypeCollector(collector))
    }
}
