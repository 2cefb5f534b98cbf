package com.dormeno.bookstore.utils.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Stores the value under the "languages" key, replacing any previous entry.
 */
internal fun setLanguageEdit(
    preferences: MutablePreferences,
    value: String
) {
    preferences[stringPreferencesKey("languages")] = value
}
