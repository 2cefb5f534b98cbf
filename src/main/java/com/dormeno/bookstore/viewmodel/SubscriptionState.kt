package com.dormeno.bookstore.viewmodel

import com.dormeno.bookstore.data.model.Subscription

/** Where the store's subscription stands: its offer, the purchase, or what went wrong. */
sealed class SubscriptionState<out T> {
    object Init : SubscriptionState<Nothing>()
    object Loading : SubscriptionState<Nothing>()
    data class Error(val message: String?) : SubscriptionState<Nothing>()
    data class Offering<out T>(val data: T) : SubscriptionState<T>()
    data class Success(val data: Subscription) : SubscriptionState<Nothing>()
}
