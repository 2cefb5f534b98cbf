package com.dormeno.bookstore.ui

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import com.dormeno.bookstore.AppState

/** The top bar's back arrow, which goes up one screen. */
@Composable
fun AppBarBackButton(appState: AppState) {
    IconButton(onClick = { appState.navController.navigateUp() }) {
        ComposableSingletonsMain.backArrowIcon()
    }
}

/** What Home's top bar shows where other screens have the back arrow: the app's logo. */
@Composable
fun AppBarLogo() {
    ComposableSingletonsMain.appLogo()
}
