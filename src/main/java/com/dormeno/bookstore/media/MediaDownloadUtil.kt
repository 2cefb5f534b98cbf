package com.dormeno.bookstore.media

import com.google.android.exoplayer2.database.DatabaseProvider
import javax.inject.Inject

/**
 * Holds the download database provider, set by member injection.
 */
class MediaDownloadUtil {
    @Inject
    lateinit var databaseProvider: DatabaseProvider
}
