/*
 * Magazine subscription record in which the subscriber's name, phone and both dates are plain
 * strings.
 */
package com.dormeno.bookstore.data.model

data class PlatformSubscription(
    val magazine : String,
    val phone : String,
    val nameSurname : String ,
    val subscriptionStartDate : String,
    val subscriptionEndDate : String
)
