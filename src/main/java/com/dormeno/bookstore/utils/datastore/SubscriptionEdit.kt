package com.dormeno.bookstore.utils.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringKey

import com.google.gson.Gson
import com.dormeno.bookstore.data.model.Subscription

/**
 * Serialized with Gson into the "subscription" key that SubscriptionJsonCollector reads back.
 */
internal fun MutablePreferences.saveSubscription(subscription: Subscription) =
    set(
        key = stringKey(name = "subscription"),
        value = Gson().toJson(subscription)
    )
