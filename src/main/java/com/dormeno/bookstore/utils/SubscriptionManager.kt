/*
 * Holds the product identifier string for the annual subscription.
 */
package com.dormeno.bookstore.utils

const val SUBSCRIPTION_ANNUAL = "annual_subscription"
