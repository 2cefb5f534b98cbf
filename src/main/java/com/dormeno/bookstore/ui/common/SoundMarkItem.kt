/*
 * Renders one sound mark as a fixed-height row in a lazy list. Tapping the row moves the player to
 * the mark's time, resumes playback and closes the bottom sheet. The trailing slot shows either a
 * progress spinner or a delete button, depending on the player view model's add/remove state.
 */
package com.dormeno.bookstore.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.model.SoundMark
import com.dormeno.bookstore.utils.formatTime
import kotlinx.coroutines.launch

@Composable
fun LazyItemScope.SoundMarkItem(
    appState: AppState,
    item: SoundMark,
    bottomSheetChaptersState: ModalBottomSheetState
) {
    Row(
        modifier = Modifier
            .height(56.dp)
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .clickable {
                // The seek, play and hide calls run in this order inside one coroutine on the app
                // scope, because hide suspends until the sheet has closed.
                appState.scope.launch {
                    appState.playerViewModel.seekTo(item.currentTime.toLong())
                    appState.playerViewModel.play()
                    bottomSheetChaptersState.hide()
                }
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text("${formatTime(item.currentTime)} - ${item.title}")
        // Every row collects the same view-model flow rather than a per-item state, so while any
        // add or remove is Loading, every row shows the spinner in place of its delete button.
        val state by appState.playerViewModel.addOrRemoveSoundMarkStateFlow.collectAsState()
        if (state is ViewState.Loading) {
            CircularProgressIndicator()
        } else {
            IconButton(onClick = {
                appState.playerViewModel.removeSoundBookMark(item.id)
            }) {
                Icon(imageVector = Icons.Default.Delete, contentDescription = "")
            }
        }
    }
}
