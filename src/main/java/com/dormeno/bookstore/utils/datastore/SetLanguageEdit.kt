/*
 * Stores the given string under the "languages" key of a preferences edit, overwriting the
 * previous value.
 */
package com.dormeno.bookstore.utils.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

internal fun MutablePreferences.setLanguageEdit(value: String) {
    this[stringPreferencesKey("languages")] = value
}
