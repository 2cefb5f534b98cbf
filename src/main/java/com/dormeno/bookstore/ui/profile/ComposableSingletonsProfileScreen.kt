/*
 * Holds row-scoped composable label lambdas as object fields, so each lambda is created once and
 * reused instead of being rebuilt on recomposition. The camera and gallery labels show fixed text.
 * The sign-out label reads its text from string resources and applies the accent color.
 */
package com.dormeno.bookstore.ui.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dormeno.bookstore.R
import com.dormeno.bookstore.ui.theme.colorAccent

object ComposableSingletonsProfileScreen {
    internal val cameraLabel: @Composable RowScope.() -> Unit = {
        Text("Camera")
    }

    internal val galleryLabel: @Composable RowScope.() -> Unit = {
        Text("Gallery")
    }

    internal val signOutLabel: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.sign_out),
            Modifier.padding(4.dp),
            colorAccent,
            14.sp,
            null,
            FontWeight.SemiBold,
        )
    }
}
