/*
 * Writes the token type into an open preferences edit under the "token_type" key, replacing any
 * earlier value.
 */
package com.dormeno.bookstore.utils.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

internal fun MutablePreferences.saveTokenTypeEdit(tokenType: String) {
    this[stringPreferencesKey("token_type")] = tokenType
}
