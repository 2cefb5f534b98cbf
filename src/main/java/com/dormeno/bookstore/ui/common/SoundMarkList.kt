/*
 * Shows a bottom-sheet panel of sound marks. It collects the player view model's sound mark state
 * flow and asks for the marks once, on first composition. It then shows a spinner, a list, an
 * empty message or an error view, depending on the current ViewState. The header's close button
 * hides the sheet through the app-wide coroutine scope, and the same sheet state is passed down to
 * every row.
 */
package com.dormeno.bookstore.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.model.SoundMark
import com.dormeno.bookstore.ui.theme.colorAccent
import kotlinx.coroutines.launch

@Composable
fun SoundMarkList(appState: AppState,bottomSheetChaptersState: ModalBottomSheetState) {

            // collectAsState turns the flow into Compose State, and reading value below makes this
            // composable recompose on each new emission.
            val soundMarkListState = appState.playerViewModel.soundMarkListStateFlow.collectAsState()
            // The key is the constant true, so the fetch runs once when the panel enters
            // composition and is not repeated on recomposition. It runs again only if the panel
            // leaves composition and comes back.
            LaunchedEffect(true) {
                appState.playerViewModel.getSoundBookMarks()
            }
            Column(
                modifier = Modifier
                    .background(Color.Transparent)
            ) {
                // The header is 56dp tall with start padding only. SpaceBetween pushes the title
                // to the left edge and the close button flush to the right edge.
                Row(
                    Modifier
                        .height(56.dp)
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 0.dp, end = 0.dp, bottom = 0.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(text = "Sound Mark list")
                    IconButton(
                        onClick = {
                            appState.scope.launch {

                                // The call sits inside launch on appState.scope because onClick is
                                // a plain lambda with no coroutine context of its own.
                                hideChaptersSheet(bottomSheetChaptersState)

                            }
                        },
                        content = {
                            Icon(
                                imageVector = Icons.Default.Close,
                                contentDescription = null,
                            )
                        },
                    )

                }

                // This Box fills the space left under the header and paints the surface colour,
                // while the outer Column stays transparent.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colors.surface),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Binding viewState in the when subject lets each branch use the smart-cast
                    // subtype, such as data in the Success branch. Any other ViewState falls to
                    // the else branch and draws nothing.
                    when (val viewState = soundMarkListState.value) {
                        is ViewState.Loading -> {
                            // Aligned to the centre of the surrounding Box while the marks are
                            // being fetched.
                            CircularProgressIndicator(
                                modifier = Modifier.align(Alignment.Center),
                                color = colorAccent
                            )
                        }
                        is ViewState.Success -> {
                            val data = viewState.data
                            Box(
                                modifier = Modifier
                                    .fillMaxSize(),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // An empty list shows the NotFound message instead of an empty
                                // LazyColumn.
                                if (data.isNotEmpty()) {

                                    LazyColumn() {
                                        // one lazy item per sound mark
                                        data.forEachIndexed { _, item: SoundMark ->
                                            item {
                                                // Each row gets the whole appState and the sheet
                                                // state along with its own SoundMark.
                                                SoundMarkItem(appState,item,bottomSheetChaptersState)
                                            }
                                        }
                                    }

                                } else {
                                    NotFound(text = stringResource(R.string.error_not_found_books))
                                }
                            }
                        }
                        is ViewState.Error -> {
                            // The error view shows the fixed description text and uses the retry
                            // string resource as its action label.
                            Error(
                                description = "The placeholder text, beginning with the line “Lorem ipsum dolor sit amet, consectetur adipiscing elit”, looks like Latin because in its youth, centuries ago, it was Latin.",
                                actionText = stringResource(R.string.retry),
                                actionOnClick = { })
                        }
                        else -> {}
                    }
                }

            }

}
