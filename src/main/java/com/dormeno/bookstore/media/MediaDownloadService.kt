package com.dormeno.bookstore.media

import android.app.Notification
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.Scheduler
import com.google.android.exoplayer2.ui.DownloadNotificationHelper
import com.dormeno.bookstore.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Downloads book audio into the player's cache through the shared DownloadManager, so a
 * downloaded book plays offline. AppState.downloadSound sends it the requests.
 */
@AndroidEntryPoint(DownloadService::class)
class MediaDownloadService : Hilt_MediaDownloadService(
    FOREGROUND_NOTIFICATION_ID,
    DownloadService.DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
    DOWNLOAD_NOTIFICATION_CHANNEL_ID,
    R.string.exo_download_notification_channel_name,
    0
) {
    @Inject
    lateinit var mDownloadManager: DownloadManager

    private val notificationHelper by lazy {
        DownloadNotificationHelper(this, DOWNLOAD_NOTIFICATION_CHANNEL_ID)
    }

    companion object {
        private const val FOREGROUND_NOTIFICATION_ID = 3
        private const val DOWNLOAD_NOTIFICATION_CHANNEL_ID = "download_channel"
    }

    override fun getDownloadManager(): DownloadManager = mDownloadManager

    // No scheduler: downloads waiting for their requirements resume only while the app runs.
    override fun getScheduler(): Scheduler? = null

    override fun getForegroundNotification(downloads: MutableList<Download>, notMetRequirements: Int): Notification =
        notificationHelper.buildProgressNotification(
            this, R.drawable.exo_notification_small_icon, null, null, downloads, notMetRequirements
        )
}
