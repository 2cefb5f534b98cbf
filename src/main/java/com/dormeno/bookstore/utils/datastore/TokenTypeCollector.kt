/*
 * Maps each preferences snapshot to the value at key "token_type", emitting an empty string when
 * no value is stored.
 */
package com.dormeno.bookstore.utils.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class TokenTypeCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) =
        collector.emit(value[stringPreferencesKey(name = "token_type")] ?: "")
}
