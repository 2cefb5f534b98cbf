/*
 * Exposes the stored subscription JSON as a String flow by collecting the source preferences
 * through a SubscriptionJsonCollector on every collect.
 */
package com.dormeno.bookstore.utils.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionJsonFlow(
    private val source: Flow<Preferences>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(collector = SubscriptionJsonCollector(collector))
    }
}
