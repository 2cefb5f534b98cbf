package com.dormeno.bookstore.ui.screen

import androidx.compose.runtime.State
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.model.Book
import com.dormeno.bookstore.data.model.CustomList
import kotlin.Unit

// Small helpers that read the current value from Compose state holders for the book detail,
// favorite and custom list selection views.
private fun bookDetailState(state: State<ViewState<Book>>): ViewState<Book> = state.value

/**
 * Unit carries no data, so this state reports only the favorite action's progress or outcome.
 */
private fun favoriteViewState(state: State<ViewState<Unit>>): ViewState<Unit> = state.value

/**
 * Reading value during composition makes the calling composable recompose whenever the list state
 * changes.
 */
private fun customListSelectionState(state: State<ViewState<List<CustomList>>>): ViewState<List<CustomList>> {
    return state.value
}
