package com.dormeno.bookstore.testing

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import androidx.media.MediaBrowserServiceCompat
import androidx.test.core.app.ApplicationProvider
import com.dormeno.bookstore.media.MediaPlayerService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric does not bind services by itself: this hands binds of MediaPlayerService the binder
 * of a started instance, as Android would, and gives that instance.
 */
fun bindMediaPlayerService(): MediaPlayerService {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val service = Robolectric.buildService(MediaPlayerService::class.java).create().get()
    shadowOf(app).setComponentNameAndServiceForBindService(
        ComponentName(app, MediaPlayerService::class.java),
        service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
    )
    return service
}
