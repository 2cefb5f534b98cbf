package com.dormeno.bookstore.utils

import java.util.Locale

/**
 * Formats a time in milliseconds as "mm:ss", or "h:mm:ss" from one hour up; e.g. 90000 gives
 * "01:30" and 3725000 gives "1:02:05". Takes Long positions and Int sound-mark times alike.
 */
fun formatTime(timeMs: Number): String {
    val totalSeconds = timeMs.toLong() / 1000
    val hours = totalSeconds / 3600
    val minutes = totalSeconds % 3600 / 60
    val seconds = totalSeconds % 60
    return if (hours > 0) {
        String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format(Locale.US, "%02d:%02d", minutes, seconds)
    }
}
