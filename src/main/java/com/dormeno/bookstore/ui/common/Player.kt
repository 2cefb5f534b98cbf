/*
 * Shows a player screen under a modal bottom sheet whose body is chosen through a shared, nullable
 * state holder. PlayerScreen gets both the sheet state and that holder, so it can pick which list
 * to show and drive the sheet. The sheet then draws ChapterList or SoundMarkList to match. Once
 * the sheet settles at Hidden, an effect clears the holder.
 */
package com.dormeno.bookstore.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.data.model.Book

// Player screen hosted inside a modal bottom sheet that shows either the chapter list
// or the sound mark list.
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun Player(appState: AppState, book: Book) {
    // The sheet starts hidden, and this one state object is passed to the player and to both
    // lists.
    val bottomSheetChaptersState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

    val bottomSheetContents = remember {
        mutableStateOf<PlayerBottomSheetContents?>(null)
    }

    // Clear the sheet contents once the sheet has been hidden.
    LaunchedEffect(bottomSheetChaptersState.currentValue) {
        // The effect is keyed on currentValue, so opening the sheet to any other value keeps the
        // selection.
        if (bottomSheetChaptersState.currentValue == ModalBottomSheetValue.Hidden) {
            bottomSheetContents.value = null
        }
    }

    ModalBottomSheetLayout(
        sheetContent = {
            Box(modifier = Modifier.fillMaxSize()) {
                // A null holder falls to the empty branch, which leaves only a blank full-size Box
                // in the sheet.
                when (bottomSheetContents.value) {
                    is PlayerBottomSheetContents.ChapterList -> {
                        ChapterList(appState, book, bottomSheetChaptersState)
                    }

                    is PlayerBottomSheetContents.SoundMarkList -> {
                        SoundMarkList(appState, bottomSheetChaptersState)
                    }

                    else -> {}
                }
            }
        },
        sheetState = bottomSheetChaptersState,
    ) {
        PlayerScreen(
            book = book,
            appState = appState,
            bottomSheetChaptersState = bottomSheetChaptersState,
            playerBottomSheetContents = bottomSheetContents
        )
    }
}
