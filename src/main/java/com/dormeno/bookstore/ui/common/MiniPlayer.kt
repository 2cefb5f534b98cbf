/*
 * Renders the compact player strip from a Book and AppState's player view model. The cover is
 * loaded through Coil, and the progress text and play/pause icon are read from the view model on
 * each composition. The two buttons call back into the view model. A tap on the strip outside the
 * buttons asks AppState to show the full player in its bottom sheet. Everything the strip shows
 * about playback comes from appState.playerViewModel, and the book supplies only the cover and the
 * title.
 */
package com.dormeno.bookstore.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.model.Book
import com.dormeno.bookstore.ui.theme.miniPlayerBG

/**
 * Shows the compact mini player bar: a tappable strip with the book's cover, title,
 * playback position and play/pause and stop buttons.
 */
@Composable
fun MiniPlayer(appState:AppState, book:Book) {
    // padding comes before clickable, so the outer 16dp and 8dp margin does not react to taps.
    // clip comes before background, so the translucent fill gets the rounded corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, 8.dp)
            .clickable { appState.showSheetLayout(BottomSheetContents.Player(appState, book)) }
            .clip(RoundedCornerShape(4.dp))
            .background(miniPlayerBG.copy(alpha = 0.9f)),
        Alignment.TopStart
    ) {
        // SpaceBetween with the weighted left row keeps the buttons at the right end, while this
        // 8dp padding sits inside the rounded background.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f, fill = true) hands this row all the width the buttons don't take, so a
            // long title squeezes the text column rather than pushing the buttons off the strip.
            Row(
                modifier = Modifier.weight(1.0f, true),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val img = book.imagePath
                // The request is built from book.imagePath with the current Context and drawn with
                // the image loader supplied through LocalImageLoader, at a fixed 48dp.
                Image(
                    painter = rememberImagePainter(request = ImageRequest.Builder(LocalContext.current).data(img).build(), imageLoader = LocalImageLoader.current),
                    contentDescription = "",
                    modifier = Modifier.size(48.dp),
                )
                Column(
                    modifier = Modifier.padding(8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        book.name,
                        color = MaterialTheme.colors.onPrimary,
                        fontSize = 16.sp,
                    )
                    // Both strings are read from the view model here rather than passed in, so the
                    // strip needs nothing beyond appState and book to show progress.
                    Text(
                        appState.playerViewModel.currentPlaybackFormattedPosition + " / " + appState.playerViewModel.currentEpisodeFormattedDuration,
                        color = MaterialTheme.colors.onSecondary,
                        fontSize = 12.sp,
                    )
                }
            }
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // remember keyed on appState hands IconButton the same lambda on every
                // recomposition and builds a new one only when appState changes.
                val togglePlayback =
                    remember(appState) { { appState.playerViewModel.togglePlaybackState() } }
                IconButton(onClick = togglePlayback) {
                    // isPlaying picks the icon: while playing the button shows pause, otherwise
                    // play, so the icon names the action a tap performs.
                    Image(
                        painter = painterResource(id = if (appState.playerViewModel.isPlaying) R.drawable.ic_pause_mini else R.drawable.ic_play_mini),
                        contentDescription = "",
                        modifier = Modifier.size(48.dp),
                    )
                }
                val stop =
                    remember(appState) { { appState.playerViewModel.stopPlayback() } }
                // The close icon stops playback through the view model, and nothing here removes
                // the strip itself.
                IconButton(onClick = stop) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = "")
                }
            }
        }
    }
}
