package com.dormeno.bookstore.utils.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringKey

/**
 * Stores the string as given under "profile", replacing the previous value.
 */
internal fun MutablePreferences.saveProfile(profileJson: String) =
    set(key = stringKey(name = "profile"), value = profileJson)
