/*
 * Subscription type with epoch-millisecond bounds; reports whether it is still active and how many
 * whole days are left.
 */
package com.dormeno.bookstore.data.model

import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

data class Subscription(val type: String, val startDate: Long, val endDate: Long) {
    fun hasSubscription(): Boolean {
        // Epoch millis do not depend on the time zone; the subscription counts as active only
        // while now is before endDate.
        val today = Calendar.getInstance(TimeZone.getTimeZone("GMT"))
        return (today.timeInMillis < endDate)
    }

    fun expiryDay(): String {
        val distance = endDate - Date().time
        // Converting truncates toward zero, so 36 hours left gives 1.
        val days = TimeUnit.DAYS.convert(distance, TimeUnit.MILLISECONDS)
        if (days < 0) {
            return "0"
        }
        return days.toString()
    }
}
