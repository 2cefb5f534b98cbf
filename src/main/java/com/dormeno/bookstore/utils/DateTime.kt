package com.dormeno.bookstore.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Epoch milliseconds of a GMT date-time the subscription service sends ("2025-01-31T23:59:59"). */
fun toGMTTime(date: String): Long =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT") }
        .parse(date)!!.time

/** These epoch milliseconds as a day ("31.01.2025"). */
fun Long.formatDate(): String = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date(this))
