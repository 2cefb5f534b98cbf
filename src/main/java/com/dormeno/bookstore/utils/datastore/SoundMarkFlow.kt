/*
 * Adapts a preferences flow into a Long flow for one id: each collect subscribes to the source and
 * passes every snapshot through a SoundMarkCollector.
 */
package com.dormeno.bookstore.utils.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SoundMarkFlow(
    private val source: Flow<Preferences>,
    private val id: String
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        source.collect(collector = SoundMarkCollector(collector, id = id))
    }
}
