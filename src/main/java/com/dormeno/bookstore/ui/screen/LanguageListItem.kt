/*
 * Renders one language option as a list row; clicking it closes the custom-list bottom sheet and
 * loads that language's book content.
 */
package com.dormeno.bookstore.ui.screen

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.data.model.OtherBookContent
import com.dormeno.bookstore.ui.common.Item
import com.dormeno.bookstore.viewmodel.BookViewModel

import kotlinx.coroutines.launch

class LanguageListItem(
    private val content: OtherBookContent,
    private val appState: AppState,
    private val viewModel: BookViewModel,
    private val bottomSheetCustomListState: ModalBottomSheetState
) {
    /**
     * The opt-in annotations pass these experimental-API requirements on to callers, and Content
     * can only be called inside a LazyItemScope, such as a lazy list item block.
     */
    @ExperimentalAnimationApi
    @ExperimentalGlideComposeApi
    @ExperimentalComposeUiApi
    @ExperimentalFoundationApi
    @ExperimentalMaterialApi
    @Composable
    fun LazyItemScope.Content() {
        // The hide is launched in appState's scope and not awaited, so fetchBook starts at once
        // while the sheet animates closed.
        Item(
            text = content.languageName,
            onClick = {
                appState.scope.launch { bottomSheetCustomListState.hide() }
                viewModel.fetchBook(content.bookContentId)
            }
        )
    }
}
