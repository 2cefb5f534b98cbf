/*
 * Holds four composable lambdas as properties of a singleton object, so each lambda is built once
 * and the same instance is reused wherever it is referenced.
 */
package com.dormeno.bookstore.ui.profile.aboutus

import androidx.compose.foundation.Image
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.dormeno.bookstore.R

object ComposableSingletonsAboutUsScreen {
    /**
     * Lambdas 1 to 3 have the same body: each draws the ic_arrow_right drawable with an empty
     * content description.
     */
    internal val lambda_1: @Composable() () -> Unit = {
        Image(painter = painterResource(id = R.drawable.ic_arrow_right), contentDescription = "")
    }
    internal val lambda_2: @Composable() () -> Unit = {
        Image(painter = painterResource(id = R.drawable.ic_arrow_right), contentDescription = "")
    }
    internal val lambda_3: @Composable() () -> Unit = {
        Image(painter = painterResource(id = R.drawable.ic_arrow_right), contentDescription = "")
    }
    /**
     * Unlike the others, this draws the Material Close vector icon instead of a drawable resource.
     */
    internal val lambda_4: @Composable() () -> Unit = {
        Icon(
            imageVector =
            Icons.Default.Close,
            contentDescription = ""
        )
    }
}
