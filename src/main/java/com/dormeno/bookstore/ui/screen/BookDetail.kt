/*
 * Renders the detail page for one Book and routes the user's actions on it. A single MutableState
 * holding a BookDetailBottomSheetContents choice decides what the shared modal bottom sheet shows.
 * Buttons set that choice and call show() on appState.coroutineScope, and an effect clears the
 * choice once the sheet settles at Hidden. The main content launches the reader through
 * ReaderContract as soon as it first composes. It then lays out a back and favorite row,
 * constraint content, the title, description, read button, an action bar and a summary section.
 * Back and Close both pop appState's screen history, passing -1 when only one entry remains.
 */
package com.dormeno.bookstore.ui.screen

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.App
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.model.Book
import com.dormeno.bookstore.reader.ReaderContract
import com.dormeno.bookstore.ui.theme.colorAccentSecondary
import com.dormeno.bookstore.viewmodel.BookViewModel
import kotlinx.coroutines.launch

// Book detail screen: a bottom sheet for custom lists or languages, the reader launcher,
// and the layout of the book's title, description, actions and summary.
@Composable
@OptIn(ExperimentalMaterialApi::class)
@ExperimentalGlideComposeApi
fun BookDetail(book: Book, appState: AppState, viewModel: BookViewModel) {
    // The sheet starts Hidden. One state object serves both the custom-list and the language
    // sheets, and it is also handed to CustomListSelection and LanguageList.
    val bottomSheetCustomListState =
        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // Null means no sheet choice. The when below draws nothing for null, so the sheet body stays
    // empty until a button assigns a value.
    val bottomSheetContents: MutableState<BookDetailBottomSheetContents?> =
        remember { mutableStateOf(null) }
    // Keyed on currentValue, this effect restarts each time the sheet settles into a new value.
    // For example, after a swipe-down settles at Hidden, the choice is reset to null. Whichever
    // button opens the sheet next must therefore set its own contents before showing it.
    LaunchedEffect(bottomSheetCustomListState.currentValue) {
        if (bottomSheetCustomListState.currentValue == ModalBottomSheetValue.Hidden) {
            bottomSheetContents.value = null
        }
    }
    ModalBottomSheetLayout(
        sheetContent = {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // Picks the sheet body from the current choice. CustomList also gets the sheet
                // state, LanguageList also receives the view model, and null falls into the empty
                // else branch.
                when (bottomSheetContents.value) {
                    is BookDetailBottomSheetContents.CustomList -> CustomListSelection(
                        appState,
                        book,
                        bottomSheetCustomListState
                    )
                    is BookDetailBottomSheetContents.LanguageList -> LanguageList(
                        appState,
                        book,
                        bottomSheetCustomListState,
                        viewModel
                    )
                    else -> {}
                }
            }
        },
        sheetState = bottomSheetCustomListState,
        content = {
            val readerLauncher = rememberLauncherForActivityResult(ReaderContract()) { }
            LaunchedEffect(Unit) {
                // Keyed on Unit, this runs once when the content enters composition and not on
                // later recompositions. So the reader opens on arrival, using the launcher
                // registered just above. Its result callback is empty, so nothing is done with
                // what the reader returns.
                openReader(appState, book, readerLauncher)
            }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(
                        rememberScrollState()
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Top bar, with SpaceBetween pushing the back button to the start and FavoriteView
                // to the end.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconButton(onClick = {
                        appState.screenHistory.let {
                            // With only one entry in screenHistory, popHistoryStack is called with
                            // -1 and the lambda returns early. With two or more entries the
                            // no-argument call pops normally.
                            if (it.size == 1) {
                                appState.popHistoryStack(-1)
                                return@IconButton
                            }
                            appState.popHistoryStack()
                        }
                    }) {
                        // Fixed 24 dp icon with a localized content description for accessibility
                        // services.
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = stringResource(R.string.back_arrow),
                            modifier = Modifier.size(24.dp)
                        )
                    }
                    // FavoriteView receives only the book, so any favorite state it shows comes
                    // from the book or from its own code.
                    FavoriteView(book = book)
                }
                ConstraintLayout(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // BookDetailConstraintContent returns a composable lambda, which is invoked at
                    // once inside this ConstraintLayout's scope. The {} argument passes an empty
                    // callback.
                    BookDetailConstraintContent(this, {}, book)()
                }

                // Full width with centered text, so long titles wrap symmetrically under the cover
                // area.
                Text(
                    text = book.name,
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth(),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

                // Book Description/Blurb
                BookDescription(book)

                // Read and Listen Button
                ReadAndListenButton(appState, book)

                // Action bar: a rounded, surface-colored card holding three evenly spaced buttons
                // split by thin dividers.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(MaterialTheme.colors.surface),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The fixed 36 dp height gives the dividers' fillMaxHeight a bounded height to
                    // fill. Without it they would have no definite height inside the row.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                            .height(36.dp),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Only books the user may read (free, or with a subscription) open the
                        // custom-list sheet; any other book gets an info dialog instead.
                        TextButton(onClick = {
                            if (book.bookFeeType == 0 || appState.mainViewModel.hasSubscription()) {
                                // The contents are set before show() is launched, so the sheet's
                                // first frame already draws the custom-list body rather than the
                                // empty branch.
                                bottomSheetContents.value =
                                    BookDetailBottomSheetContents.CustomList
                                appState.coroutineScope.launch {
                                    bottomSheetCustomListState.show()
                                }
                            } else {
                                // The dialog text is read through App.shared's application context
                                // because this runs inside an onClick lambda. stringResource is
                                // composable and cannot be called there.
                                appState.showInfoDialog(App.shared.applicationContext.getString(R.string.bottom_nav_custom_list))
                            }
                        }) {
                            Text(
                                text = stringResource(R.string.add_to_custom_list),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                textAlign = TextAlign.Center
                            )
                        }
                        Divider(
                            modifier = Modifier
                                .fillMaxHeight()
                                .width(0.5.dp),
                            color = MaterialTheme.colors.onSecondary,
                            thickness = 1.dp
                        )
                        // Close repeats the back button's history logic exactly, including the -1
                        // call on a single entry. A change to one should be mirrored in the other.
                        TextButton(onClick = {
                            appState.screenHistory.let {
                                if (it.size == 1) {
                                    appState.popHistoryStack(-1)
                                    return@TextButton
                                }
                                appState.popHistoryStack()
                            }
                        }) {
                            Text(
                                text = stringResource(R.string.close),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                textAlign = TextAlign.Center
                            )
                        }
                        Divider(
                            modifier = Modifier
                                .fillMaxHeight()
                                .width(0.5.dp),
                            color = MaterialTheme.colors.onSecondary,
                            thickness = 1.dp
                        )
                        // Unlike the custom-list button, this one has no fee or subscription
                        // check. The contents are assigned inside the coroutine just before show()
                        // suspends to animate the sheet open.
                        TextButton(onClick = {
                            appState.coroutineScope.launch {
                                bottomSheetContents.value =
                                    BookDetailBottomSheetContents.LanguageList
                                bottomSheetCustomListState.show()
                            }
                        }) {
                            Text(
                                text = stringResource(R.string.change_translation_language),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }

                // Book information section: a heading row with an accent bar, then the summary
                // text indented to line up with it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.Start
                ) {
                    // IntrinsicSize.Min makes the row only as tall as the heading text. That gives
                    // the accent divider's fillMaxHeight a finite height to match.
                    Row(
                        modifier = Modifier
                            .height(IntrinsicSize.Min)
                            .padding(16.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // A 4 dp wide bar clipped to a circle shape, drawn in the secondary accent
                        // color as a marker beside the heading.
                        Divider(
                            modifier = Modifier
                                .fillMaxHeight()
                                .width(4.dp)
                                .clip(CircleShape),
                            color = colorAccentSecondary,
                            thickness = 2.dp,
                            startIndent = 0.dp
                        )
                        Text(
                            text = stringResource(R.string.book_information),
                            modifier = Modifier.padding(
                                horizontal = 4.dp,
                                vertical = 0.dp
                            ),
                            fontWeight = FontWeight.Bold
                        )
                    }
                    // The summary takes the same 16 dp start padding as the heading row and no top
                    // padding, so it sits directly under the heading. Its bottom padding keeps it
                    // clear of the scroll end.
                    Text(
                        text = book.summary,
                        modifier = Modifier
                            .padding(
                                start = 16.dp,
                                top = 0.dp,
                                end = 0.dp,
                                bottom = 16.dp
                            ),
                        fontWeight = FontWeight.Light
                    )
                }
            }
        }
    )
}
