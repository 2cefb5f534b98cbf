/*
 * Passes each Preferences snapshot to the wrapped string collector as just its "refresh_token"
 * value, or an empty string when that key is unset.
 */
package com.dormeno.bookstore.utils.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class RefreshTokenCollector(private val collector: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val refreshToken = value[stringPreferencesKey("refresh_token")]
        collector.emit(refreshToken.orEmpty())
    }
}
