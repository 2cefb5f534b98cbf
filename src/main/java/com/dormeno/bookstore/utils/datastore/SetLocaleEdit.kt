/*
 * Stores the given string under the "locale" key of a preferences edit, overwriting the previous
 * value.
 */
package com.dormeno.bookstore.utils.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

internal fun MutablePreferences.setLocaleEdit(value: String) {
    this[stringPreferencesKey("locale")] = value
}
