package com.dormeno.bookstore.utils.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringKey

/**
 * Writes under "refresh_token", replacing any earlier value; readers must use this key name.
 */
internal fun MutablePreferences.saveRefreshToken(accessToken: String) =
    set(key = stringKey(name = "refresh_token"), value = accessToken)
