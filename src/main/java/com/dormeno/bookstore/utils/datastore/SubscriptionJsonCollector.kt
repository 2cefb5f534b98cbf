/*
 * Maps each preferences snapshot to the raw subscription JSON at key "subscription", emitting an
 * empty string when the key is absent.
 */
package com.dormeno.bookstore.utils.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class SubscriptionJsonCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) =
        collector.emit(value[stringPreferencesKey(name = "subscription")] ?: "")
}
