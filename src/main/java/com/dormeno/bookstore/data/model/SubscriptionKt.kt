/*
 * Subscription type and annual plan constants, reachable from Java through SubscriptionKt.
 */
@file:JvmName("SubscriptionKt")

package com.dormeno.bookstore.data.model

const val SUBS_TYPE_STORE = "Store"

const val SUBS_TYPE_PLATFORM = "Platform"

const val SUBS_TYPE_FREE = "Free"

const val SUBSCRIPTION_ANNUAL = "annual_subscription"
