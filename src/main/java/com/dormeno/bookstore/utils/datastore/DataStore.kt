package com.dormeno.bookstore.utils.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The app's one preferences file, which DataStoreModule provides.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "dormeno_preferences")
