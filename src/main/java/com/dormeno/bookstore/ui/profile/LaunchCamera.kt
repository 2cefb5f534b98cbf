/*
 * Adapts a Bitmap-returning launcher into a click action that launches it with null input.
 */
package com.dormeno.bookstore.ui.profile

import android.graphics.Bitmap
import androidx.activity.compose.ManagedActivityResultLauncher

class LaunchCamera(private val cameraLauncher: ManagedActivityResultLauncher<Void?, Bitmap>) : () -> Unit {
    override fun invoke() {
        cameraLauncher.launch(null)
    }
}
