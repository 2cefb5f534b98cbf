/*
 * Stores a sound mark for one id under key "sound_mark_<id>", so id "7" writes "sound_mark_7", the
 * key SoundMarkCollector reads.
 */
package com.dormeno.bookstore.utils.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.longPreferencesKey

internal fun MutablePreferences.saveSoundMarkEdit(id: String, value: Long) =
    set(key = longPreferencesKey(name = "sound_mark_$id"), value = value)
