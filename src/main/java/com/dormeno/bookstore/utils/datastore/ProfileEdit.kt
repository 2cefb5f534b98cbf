/*
 * Writes a profile, already encoded as a JSON string, under key "profile", replacing any stored
 * value.
 */
package com.dormeno.bookstore.utils.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

internal fun MutablePreferences.saveProfileEdit(profileJson: String) =
    set(key = stringPreferencesKey(name = "profile"), value = profileJson)
