/*
 * Writes the refresh token under key "refresh_token" of the preferences being edited, replacing
 * the earlier value.
 */
package com.dormeno.bookstore.utils.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

internal fun MutablePreferences.saveRefreshTokenEdit(refreshToken: String) =
    set(key = stringPreferencesKey(name = "refresh_token"), value = refreshToken)
