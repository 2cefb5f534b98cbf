package com.dormeno.bookstore.data.remote

import com.dormeno.bookstore.data.model.PlatformSubscription
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Subscriptions bought outside the app store, looked up by the member's phone number.
 */
interface SubscriptionApiService {

    @FormUrlEncoded
    @POST("SubscriptionByPhone")
    suspend fun subscriptionByPhoneNumber(
        @Field("phone") phone: String
    ): NetworkResponse<PlatformSubscription, GenericError>
}
