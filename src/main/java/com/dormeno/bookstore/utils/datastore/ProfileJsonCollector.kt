/*
 * Passes each Preferences snapshot to the wrapped string collector as just its stored "profile"
 * string, or an empty string when that key is unset.
 */
package com.dormeno.bookstore.utils.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class ProfileJsonCollector(private val collector: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val profile = value[stringPreferencesKey("profile")]
        collector.emit(profile.orEmpty())
    }
}
