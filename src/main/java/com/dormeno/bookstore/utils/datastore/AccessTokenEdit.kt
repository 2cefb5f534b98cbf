/*
 * Writes the access token into the preferences being edited under key "access_token", replacing
 * any earlier value.
 */
package com.dormeno.bookstore.utils.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

internal fun MutablePreferences.saveAccessTokenEdit(accessToken: String) =
    set(key = stringPreferencesKey(name = "access_token"), value = accessToken)
