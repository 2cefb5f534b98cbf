/*
 * Passes each Preferences snapshot to the wrapped string collector as just its "languages" value,
 * falling back to "en" when that key is unset.
 */
package com.dormeno.bookstore.utils.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class LanguageCollector(private val collector: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val language = value[stringPreferencesKey("languages")]
        collector.emit(language ?: "en")
    }
}
