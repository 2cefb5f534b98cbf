/*
 * Shows a dialog for naming a sound bookmark at the current playback position, with its open flag,
 * title text and position all held in PlayerViewModel. Every way of closing it clears
 * addSoundDialogState and toggles the playback state. Only the confirm button calls
 * addSoundBookMark, and only the two buttons reset soundMarkTitle.
 */
package com.dormeno.bookstore.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource

import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.R
import com.dormeno.bookstore.media.PlayerViewModel
import com.dormeno.bookstore.ui.custom.CustomOutlinedTextField
import com.dormeno.bookstore.utils.formatTime

// The add sound mark dialog, which asks for a title and offers confirm and dismiss buttons.

@Composable
fun AddSoundMarkDialog(
    appState: AppState,
    viewModel: PlayerViewModel
) {
    // Closing from outside the buttons toggles playback through appState.playerViewModel rather
    // than viewModel, and leaves soundMarkTitle as typed, so that text is still there when the
    // dialog opens again.
    AlertDialog(
        onDismissRequest = {
            viewModel.addSoundDialogState = false
            appState.playerViewModel.togglePlaybackState()
        },
        confirmButton = {
            TextButton(onClick = {
                viewModel.addSoundDialogState = false
                viewModel.addSoundBookMark()
                viewModel.togglePlaybackState()
                viewModel.soundMarkTitle = ""
            }) {
                // addSoundBookMark sends the mark with the current title and position, so the
                // title is cleared only after it.
                Text("Kaydet")
            }
        },
        dismissButton = {
            TextButton(onClick = {
                viewModel.addSoundDialogState = false
                viewModel.soundMarkTitle = ""
                viewModel.togglePlaybackState()
            }) {
                // Dismissing saves nothing; the title is emptied before playback is toggled, so
                // the next opening starts blank.
                Text("Kapat")
            }
        },
        title = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The heading joins the resource label with formatTime(currentPlaybackPosition),
                // which is read from the view model each time this title composes.
                Text(
                    text = "${stringResource(id = R.string.add_sound_mark)} - ${formatTime(viewModel.currentPlaybackPosition)}",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    color = MaterialTheme.colors.onBackground,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // Each keystroke is written straight into soundMarkTitle, and the confirm handler
                // relies on that field rather than any local state to name the mark.
                CustomOutlinedTextField(
                    value = viewModel.soundMarkTitle,
                    onValueChange = {
                        viewModel.soundMarkTitle = it
                    },
                    label = stringResource(id = R.string.add_sound_mark)
                )
            }
        }
    )
}
