/*
 * Turns a Preferences flow into a string flow: each collect call runs upstream through a
 * LocaleCollector, giving one locale string per snapshot.
 */
package com.dormeno.bookstore.utils.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LocaleFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(LocaleCollector(collector))
    }
}
