/*
 * Renders one chapter as a fixed-height, full-width clickable row in a lazy list, showing its
 * one-based position, name and formatted start time. A click launches a coroutine in the app scope
 * that seeks the player to the chapter start, starts playback, then hides the chapters bottom
 * sheet, in that order.
 */
package com.dormeno.bookstore.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.data.model.Chapter
import com.dormeno.bookstore.utils.formatTime
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
class ChapterRowItem(
    private val appState: AppState,
    private val item: Chapter,
    private val bottomSheetChaptersState: ModalBottomSheetState,
    private val index: Int
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope) {
        val chapterRowItemModifier = Modifier
            .height(56.dp)
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 0.dp)

        // Remembered so recompositions reuse one click lambda until the app state, chapter or
        // sheet state changes; index is not a key because the click never reads it.
        val actionOnClick: () -> Unit = remember(appState, item, bottomSheetChaptersState) {
            {
                appState.scope.launch {
                    // startTime is scaled by 1000 before seeking, so 90 is passed as 90000; the
                    // label below formats the same scaled value.
                    appState.playerViewModel.seekTo(item.startTime * 1000L)
                    appState.playerViewModel.play()
                    bottomSheetChaptersState.hide()
                }
            }
        }
        with(lazyItemScope) {
            Row(
                modifier = chapterRowItemModifier.clickable(onClick = actionOnClick),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // index is zero-based, so the first row reads "1.".
                Text("${index + 1}. ${item.chapterName}")
                Text(formatTime(item.startTime * 1000L))
            }
        }
    }
}
