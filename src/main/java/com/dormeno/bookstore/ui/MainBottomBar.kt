/*
 * Bottom area of the app: a column that stacks an animated mini player above a Material bottom
 * navigation bar. Every recomposition reads several things from AppState: the player view model's
 * playback state, the open bottom sheet contents, the bar visibility flag and the nav controller's
 * current back stack entry. Each item counts as selected when its route appears anywhere in the
 * current destination's hierarchy. Its click handler is built by NavigateToScreen from that
 * destination and the item.
 */
package com.dormeno.bookstore.ui

import android.support.v4.media.session.PlaybackStateCompat

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.compose.currentBackStackEntryAsState

import com.dormeno.bookstore.AppState

class MainBottomBar(
    private val appState: AppState,
    private val items: List<BottomNavigationItem>
){

    @Composable
    operator fun invoke() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // collectAsState subscribes to the playback state flow and recomposes the column each
            // time a new state is emitted.
            val playbackState =
                appState.playerViewModel.playbackState.collectAsState()
            // The mini player is shown while media is buffering, playing or paused and no bottom sheet is open
            AnimatedVisibility(
                visible = playbackState.value != null
                        && (playbackState.value?.state == PlaybackStateCompat.STATE_BUFFERING
                        || playbackState.value?.state == PlaybackStateCompat.STATE_PLAYING
                        || playbackState.value?.state == PlaybackStateCompat.STATE_PAUSED)
                        && appState.currentBottomSheetContents == null,
                enter = slideInVertically(initialOffsetY = EnterOffset),
                exit = slideOutVertically(targetOffsetY = ExitOffset)
            ) {
                MiniPlayerSlot(appState)
            }
            // When this flag is false, only the mini player can still appear in the column.
            if (appState.bottomBarVisibility) {
                BottomNavigation(
                    backgroundColor = MaterialTheme.colors.surface,
                    contentColor = MaterialTheme.colors.onSurface,
                ) {
                    // The entry is read as state, so the selection highlight updates after every
                    // navigation. It is null until a destination exists, and then no item is
                    // selected.
                    val navBackStackEntry by appState.navController.currentBackStackEntryAsState()
                    val destination = navBackStackEntry?.destination
                    items.forEach { item ->
                        val selected = destination?.hierarchy?.any {
                            it.route == item.route
                        } ?: false
                        BottomNavigationItem(
                            selected = selected,
                            onClick = NavigateToScreen(destination, appState, item),
                            icon = { ScreenIcon(item) },
                            label = { ScreenLabel(item) },
                            unselectedContentColor = MaterialTheme.colors.onSecondary,
                            selectedContentColor = MaterialTheme.colors.primary
                        )
                    }
                }
            }
        }
    }
}
