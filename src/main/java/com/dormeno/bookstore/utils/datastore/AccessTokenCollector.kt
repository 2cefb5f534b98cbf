/*
 * Passes each Preferences snapshot to the wrapped string collector as just its "access_token"
 * value, or an empty string when that key is unset.
 */
package com.dormeno.bookstore.utils.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class AccessTokenCollector(private val collector: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val accessToken = value[stringPreferencesKey("access_token")]
        collector.emit(accessToken.orEmpty())
    }
}
