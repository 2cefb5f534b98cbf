package com.dormeno.bookstore.utils

import android.app.PendingIntent
import android.graphics.Bitmap
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.dormeno.bookstore.data.model.Book

/**
 * Fills PlayerService's notification from the one book it plays: the title is the book's name and
 * the text its author. The notification opens nothing and has no large icon.
 */
class PlayerDescriptionAdapter(private val book: Book) : PlayerNotificationManager.MediaDescriptionAdapter {

    override fun getCurrentContentTitle(player: Player): CharSequence = book.name

    override fun createCurrentContentIntent(player: Player): PendingIntent? = null

    override fun getCurrentContentText(player: Player): CharSequence = book.author

    override fun getCurrentLargeIcon(
        player: Player,
        callback: PlayerNotificationManager.BitmapCallback
    ): Bitmap? = null
}
