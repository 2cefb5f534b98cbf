/*
 * Renders the action row for one book as a composable that reads the main view model's download
 * state and sends clicks back through the app state. The read button calls checkBook on the view
 * model with the app context and the book. Separately, downloadBookStateFlow decides whether that
 * button shows a spinner or its icon. The listen button launches showPlayerOrSubscription in the
 * app-state coroutine scope. Each emission of the flow recomposes the row, so the spinner appears
 * and clears with no further calls from here.
 */
package com.dormeno.bookstore.ui.screen

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.model.Book
import com.dormeno.bookstore.ui.theme.colorButtonListen
import com.dormeno.bookstore.ui.theme.colorButtonRead
import kotlinx.coroutines.launch

// Read and listen buttons shown on the book detail screen.
// Each button appears only when its matching book path is present.
@Composable
fun ReadAndListenButton(appState: AppState, book: Book) {
    // The state is collected once for the whole row and is not keyed by book, so whatever the flow
    // holds (for example Loading) shows on this book's read button.
    val state by appState.mainViewModel.downloadBookStateFlow.collectAsState()

    // If both paths are null or empty, the row still renders with no children, taking up just its
    // 8dp top and bottom padding, 16dp in all.
    Row(
        modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A blank path is treated like a missing one, so an empty string hides the read button
        // just as null does.
        if (!book.bookPath.isNullOrEmpty()) {
            // The padding comes after width and height in the modifier chain, so it sits inside
            // the 108x44dp bounds and leaves a 100x36dp button surface.
            OutlinedButton(
                onClick = {
                    appState.mainViewModel.checkBook(appState.context, book)
                },
                modifier = Modifier
                    .width(108.dp)
                    .height(44.dp)
                    .padding(4.dp),
                colors = ButtonDefaults.outlinedButtonColors(backgroundColor = colorButtonRead),
                border = BorderStroke(0.dp, colorButtonRead),
                shape = CircleShape
            ) {
                // The box is the same 21dp as the icon and the spinner, so swapping one for the
                // other does not shift the label beside it.
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier.size(21.dp)
                ) {
                    // Only Loading changes what is drawn; Success and every other state show the
                    // read icon.
                    when (state) {
                        is ViewState.Loading -> {
                            // The spinner takes the icon's place while loading, but the button
                            // stays enabled, so it can still be clicked.
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .size(21.dp)
                                    .align(Alignment.Center),
                                color = MaterialTheme.colors.onSurface,
                                strokeWidth = 2.dp
                            )
                        }

                        is ViewState.Success -> {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_read),
                                tint = MaterialTheme.colors.onSurface,
                                modifier = Modifier
                                    .size(21.dp)
                                    .align(Alignment.Center),
                                contentDescription = ""
                            )
                        }

                        else -> {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_read),
                                tint = MaterialTheme.colors.onSurface,
                                modifier = Modifier
                                    .size(21.dp)
                                    .align(Alignment.Center),
                                contentDescription = ""
                            )
                        }
                    }
                }

                // The label is the localized string upper-cased at runtime, so the resource itself
                // can keep normal casing.
                Text(
                    text = stringResource(id = R.string.read).uppercase(),
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Normal,
                    modifier = Modifier.padding(start = 4.dp)
                )

            }
        }

        // This follows the same rule as the read button, with audioPath checked in place of
        // bookPath.
        if (!book.audioPath.isNullOrEmpty()) {
            // Unlike the read button, this one has a 1dp border, and its content is passed as a
            // named content argument rather than a trailing lambda.
            OutlinedButton(
                onClick = {
                    appState.scope.launch {
                        // The call runs inside a coroutine launched on appState.scope, not
                        // directly in the click handler, so the handler returns at once.
                        showPlayerOrSubscription(appState, book)
                    }
                },
                modifier = Modifier
                    .width(108.dp)
                    .height(44.dp)
                    .padding(4.dp),
                colors = ButtonDefaults.outlinedButtonColors(backgroundColor = colorButtonListen),
                border = BorderStroke(1.dp, colorButtonListen),
                shape = CircleShape,
                content = {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_listen),
                        modifier = Modifier.size(21.dp),
                        contentDescription = "",
                        tint = MaterialTheme.colors.onSurface
                    )

                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = stringResource(id = R.string.listen).uppercase(),
                        modifier = Modifier.align(Alignment.CenterVertically),
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Normal
                    )
                }
            )
        }
    }
}
