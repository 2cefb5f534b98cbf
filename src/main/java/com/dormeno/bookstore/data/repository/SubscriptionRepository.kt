/*
 * Fetches a platform subscription for a phone number as a cold flow. Each collection makes one
 * SubscriptionApiService call with only the phone string and emits its NetworkResponse.
 */
package com.dormeno.bookstore.data.repository

import com.dormeno.bookstore.data.model.PlatformSubscription
import com.dormeno.bookstore.data.remote.GenericError
import com.dormeno.bookstore.data.remote.NetworkResponse
import com.dormeno.bookstore.data.remote.SubscriptionApiService
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SubscriptionRepository @Inject constructor(
    private val subscriptionApiService: SubscriptionApiService
) {

    fun  subscriptionByPhoneNumber(phone: String):Flow<NetworkResponse<PlatformSubscription, GenericError>> = flow {
        emit(subscriptionApiService.subscriptionByPhoneNumber(phone))
    }
}
