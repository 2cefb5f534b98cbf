package com.dormeno.bookstore.ui.profile

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

class LaunchGallery(private val contentLauncher: ManagedActivityResultLauncher<String, Uri>) : () -> Unit {
    override fun invoke() {
        // The MIME filter limits the picker to images of any subtype.
        contentLauncher.launch("image/*")
    }
}
