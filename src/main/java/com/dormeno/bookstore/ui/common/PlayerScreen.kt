/*
 * Builds the full-screen player for one book: a header with a close button, the title and the
 * cover card over a gradient, the book's description, and a bottom block with a seek bar, position
 * text, transport buttons and a row of sheet and dialog buttons. The cover bitmap and the
 * gradient's top color start local, as a bundled drawable and zero, and both state holders go to
 * PlayerScreenCoverTarget when the view model's image load starts. Every click handler comes from
 * a factory call that captures appState and returns the lambda. Back presses and the composition's
 * disposal are handled by effects that act on appState's sheets and status bar.
 */
package com.dormeno.bookstore.ui.common

import android.graphics.BitmapFactory
import androidx.activity.compose.BackHandler
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.FormatListBulleted
import androidx.compose.material.icons.filled.BookmarkAdd
import androidx.compose.material.icons.filled.Bookmarks
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Forward30
import androidx.compose.material.icons.filled.Replay30
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.model.Book
import com.dormeno.bookstore.ui.screen.BookDescription
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

// The player screen: cover, title, progress text and control buttons.
@ExperimentalAnimationApi
@ExperimentalComposeUiApi
@ExperimentalMaterialApi
@Composable
fun PlayerScreen(book: Book, appState: AppState, bottomSheetChaptersState: ModalBottomSheetState, playerBottomSheetContents: MutableState<PlayerBottomSheetContents?>) {

    // Holds a packed ARGB int for Color(bgColor). Its first value of 0 makes Color(0) fully
    // transparent, so until something writes a color the header gradient shows only the theme
    // background.
    val bgColorState = remember { mutableStateOf(0) }
    val bgColor by bgColorState
    val backgroundColor = MaterialTheme.colors.background
    // Decoded synchronously once and kept by remember, so the bundled cover shows at once and is
    // not decoded again on each recomposition. The holder is shared with the load target below.
    val coverState = remember {
        mutableStateOf(
            BitmapFactory.decodeResource(
                appState.context.resources,
                R.drawable.cover
            )
        )
    }
    // Keyed on Unit, so the image load starts once when this composable enters composition and not
    // on later recompositions. The target gets the cover and color holders, which lets it change
    // what the screen draws.
    LaunchedEffect(Unit) {
        appState.mainViewModel.getBitmap(appState.context, book.imagePath,
            PlayerScreenCoverTarget(appState, coverState, bgColorState)
        )
    }

    // Enabled only while the scaffold sheet is visible. Each press closes one layer: the chapters
    // sheet if it is open, otherwise the scaffold sheet. hide() suspends, so it runs on
    // appState.scope.
    BackHandler(enabled = appState.bottomSheetScaffoldState.isVisible, onBack = {
        appState.scope.launch { if (bottomSheetChaptersState.isVisible) bottomSheetChaptersState.hide() else if (appState.bottomSheetScaffoldState.isVisible) appState.bottomSheetScaffoldState.hide() }
    })

    // Keyed on Unit, so this runs once and captures the background color read on the first
    // composition. StatusBarColorRestore is the onDispose result; its ref holds the packed color.
    DisposableEffect(Unit) {
        // Color.value is a ULong, and toLong keeps the same 64 bits in the ref.
        StatusBarColorRestore(appState, Ref.LongRef().apply { element = backgroundColor.value.toLong() })
    }

    // The dialog is part of the tree only while the view model's flag is true, so clearing the
    // flag removes it.
    if (appState.playerViewModel.addSoundDialogState)
        AddSoundMarkDialog(appState, appState.playerViewModel)

    // The two references tie the regions together: the top column's constraints are built from the
    // controls reference, while the controls use the fixed PlayerBottomConstraints.
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        val (menu, controls) = createRefs()

        Column(
            modifier = Modifier
                .constrainAs(menu, PlayerContentConstraints(controls))
                .background(MaterialTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Fades from bgColor at the top to the theme background, so the header blends into the
            // description below it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                Color(bgColor),
                                MaterialTheme.colors.background
                            )
                        )
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // HideSheetAction is called on every recomposition and returns the lambda the
                    // button runs. The other buttons below follow the same pattern.
                    IconButton(onClick = HideSheetAction(appState)) {
                        CloseIcon()
                    }
                    // weight(1f) gives the title all the row width left after the close button.
                    Text(
                        text = book.name,
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colors.onBackground,
                        style = MaterialTheme.typography.h6
                    )
                }
                Card(shape = RoundedCornerShape(8.dp), elevation = 12.dp) {
                    // PlayerCoverImage returns a composable function, and the trailing () calls it
                    // here inside the card.
                    PlayerCoverImage(coverState)()
                }
            }
            BookDescription(book)
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(controls, PlayerBottomConstraints),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colors.background),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                // The factory builds the Android view once. update runs after creation and again
                // on recomposition, which keeps the bar in step with appState's player values.
                AndroidView(
                    factory = PlayerSeekBarFactory(appState),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(0.dp),
                    update = PlayerSeekBarSync(appState)
                )

                // Joins the formatted position and the episode duration with " / " in one centered
                // line.
                Text(
                    text = appState.playerViewModel.currentPlaybackFormattedPosition + " / " + appState.playerViewModel.currentEpisodeFormattedDuration,
                    modifier = Modifier
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center
                )

                // The vertical padding of 32dp sets the space between the progress text, the
                // transport row and the bottom button row.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 0.dp, vertical = 32.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconButton(onClick = RewindAction(appState)) {
                        RewindIcon()
                    }
                    // PlayPauseIcon returns a composable chosen from appState, and () calls it.
                    // The same button runs TogglePlaybackAction.
                    IconButton(onClick = TogglePlaybackAction(appState)) {
                        PlayPauseIcon(appState)()
                    }
                    IconButton(onClick = FastForwardAction(appState)) {
                        FastForwardIcon()
                    }
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 0.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The chapters and sound-marks actions both get the same contents holder and
                    // the same sheet state.
                    IconButton(onClick = ShowChaptersSheetAction(appState, playerBottomSheetContents, bottomSheetChaptersState)) { ChaptersIcon() }
                    IconButton(onClick = DownloadSoundAction(appState, book)) { DownloadIcon() }
                    IconButton(onClick = ShowAddSoundDialogAction(appState)) { AddSoundMarkIcon() }
                    IconButton(onClick = ShowSoundMarksSheetAction(appState, playerBottomSheetContents, bottomSheetChaptersState)) { SoundMarksIcon() }
                }
                }
            }
        }
    }
}

// The icons of PlayerScreen's buttons: close, rewind, fast-forward, chapters, download, add sound
// mark and sound marks.
@Composable
private fun CloseIcon() {
    // An expand-more chevron is used as the close glyph, and its content description reads "Back"
    // for accessibility services.
    Icon(Icons.Outlined.ExpandMore, contentDescription = "Back")
}

@Composable
private fun RewindIcon() {
    Icon(Icons.Default.Replay30, contentDescription = "Rewind")
}

@Composable
private fun FastForwardIcon() {
    Icon(Icons.Default.Forward30, contentDescription = "Fast forward")
}

@Composable
private fun ChaptersIcon() {
    Icon(Icons.AutoMirrored.Filled.FormatListBulleted, contentDescription = "Chapters")
}

@Composable
private fun DownloadIcon() {
    Icon(Icons.Default.Download, contentDescription = "Download")
}

@Composable
private fun AddSoundMarkIcon() {
    Icon(Icons.Default.BookmarkAdd, contentDescription = "Add sound mark")
}

@Composable
private fun SoundMarksIcon() {
    Icon(Icons.Default.Bookmarks, contentDescription = "Sound marks")
}
