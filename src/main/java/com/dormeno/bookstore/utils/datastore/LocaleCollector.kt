/*
 * Passes each Preferences snapshot to the wrapped string collector as just its "locale" value,
 * falling back to "en" when it is unset.
 */
package com.dormeno.bookstore.utils.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class LocaleCollector(private val collector: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val locale = value[stringPreferencesKey("locale")]
        collector.emit(locale ?: "en")
    }
}
