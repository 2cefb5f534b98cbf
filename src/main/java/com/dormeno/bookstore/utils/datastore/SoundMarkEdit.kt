package com.dormeno.bookstore.utils.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.longKey

/**
 * Key must match SoundMarkCollector's "sound_mark_$id", or reads fall back to 0L.
 */
internal fun MutablePreferences.saveSoundMark(id: String, value: Long) =
    set(key = longKey(name = "sound_mark_$id"), value = value)
