package com.dormeno.bookstore.ui

import androidx.compose.foundation.Image
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.dormeno.bookstore.R

/**
 * Each lambda is a val of this object, built once and shared. backArrowIcon matches
 * ComposableSingletonsAuth.backArrowIcon but is a separate instance.
 */
internal object ComposableSingletonsMain {
    // Back arrow icon
    internal val backArrowIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.ArrowBack, "Back")
    }

    // App logo image
    internal val appLogo: @Composable () -> Unit = {
        Image(painterResource(id = R.drawable.ic_app_logo), "")
    }

    // Localization image
    internal val localizationImage: @Composable () -> Unit = {
        Image(painterResource(id = R.drawable.ic_localitation), "")
    }
}
