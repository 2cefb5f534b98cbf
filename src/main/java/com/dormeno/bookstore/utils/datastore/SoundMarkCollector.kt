/*
 * Turns each preferences snapshot into the sound mark stored for one id at key "sound_mark_<id>"
 * and forwards it downstream; a missing key yields 0.
 */
package com.dormeno.bookstore.utils.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class SoundMarkCollector(
    private val collector: FlowCollector<Long>,
    private val id: String,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) =
        collector.emit(value[longPreferencesKey(name = "sound_mark_$id")] ?: 0L)
}
