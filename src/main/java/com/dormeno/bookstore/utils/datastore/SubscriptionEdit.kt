/*
 * Serializes the subscription to JSON with Gson and stores it under key "subscription"; a null
 * argument still writes whatever Gson produces.
 */
package com.dormeno.bookstore.utils.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

import com.google.gson.Gson
import com.dormeno.bookstore.data.model.Subscription

internal fun MutablePreferences.saveSubscriptionEdit(subscription: Subscription?) =
    set(
        key = stringPreferencesKey(name = "subscription"),
        value = Gson().toJson(subscription)
    )
