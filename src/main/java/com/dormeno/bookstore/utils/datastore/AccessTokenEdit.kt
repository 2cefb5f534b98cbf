package com.dormeno.bookstore.utils.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringKey

/**
 * Overwrites any earlier "access_token"; readers must use this exact key name.
 */
internal fun MutablePreferences.saveAccessToken(accessToken: String) =
    set(key = stringKey(name = "access_token"), value = accessToken)
