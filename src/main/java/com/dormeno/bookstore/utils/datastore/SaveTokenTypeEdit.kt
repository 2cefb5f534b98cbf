package com.dormeno.bookstore.utils.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Writes the given value under the "token_type" key.
 */
internal fun saveTokenTypeEdit(
    preferences: MutablePreferences,
    accessToken: String
) {
    preferences[stringPreferencesKey("token_type")] = accessToken
}
