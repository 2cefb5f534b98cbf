/*
 * Renders the selected home group either as a vertical list or as a two-column wrapping grid,
 * chosen by the group's design type number, and sets the app bar title from the group. Tapping an
 * item hands its route and relation id to routeFromHome, and grid items also pass their content.
 * If no group is selected, the screen navigates back instead of drawing anything.
 */
package com.dormeno.bookstore.ui.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import com.google.accompanist.flowlayout.SizeMode
import com.dormeno.bookstore.AppState

@Composable
fun HomeItemVerticalScreen(appState: AppState) {
    // The group comes from the shared view model, so it has to be selected before this screen is
    // shown; a null value sends the screen back.
    val homeGroupItems = appState.mainViewModel.selectedHomeGroup
    if (homeGroupItems != null) {
        // The title is assigned during composition, so shared AppState is written again on every
        // recomposition of this screen.
        appState.appbarTitle = homeGroupItems.title
        // Types 1, 3 and 5 draw the same single-item list, and types 2 and 4 draw the same grid;
        // any other value draws nothing.
        when (homeGroupItems.designType) {
            1 -> {
                LazyColumn {
                    homeGroupItems.itemList.forEach {
                        item {
                            HomeItemSingle(it) {
                                routeFromHome(appState, it.route, it.relationId)
                            }
                        }
                    }
                }
            }
            2 -> {
                // This is half the screen width in dp. For example, a 400dp screen gives 200, so
                // each card is 168dp and two cards fit in the 384dp left after the end padding.
                val gridItemSize = LocalConfiguration.current.screenWidthDp / 2
                FlowRow(
                    modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
                    mainAxisSize = SizeMode.Expand,
                    mainAxisAlignment = MainAxisAlignment.SpaceBetween
                ) {
                    homeGroupItems.itemList.forEach {
                        HomeItemMedium(it, gridItemSize - 32) {
                            // Grid taps also forward the item's content, which the list branches
                            // do not.
                            routeFromHome(appState, it.route, it.relationId, it.content)
                        }
                    }
                }
            }
            3 -> {
                LazyColumn {
                    homeGroupItems.itemList.forEach {
                        item {
                            HomeItemSingle(it) {
                                routeFromHome(appState, it.route, it.relationId)
                            }
                        }
                    }
                }
            }
            4 -> {
                val gridItemSize = LocalConfiguration.current.screenWidthDp / 2
                FlowRow(
                    modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
                    mainAxisSize = SizeMode.Expand,
                    mainAxisAlignment = MainAxisAlignment.SpaceBetween
                ) {
                    homeGroupItems.itemList.forEach {
                        HomeItemMedium(it, gridItemSize - 32) {
                            routeFromHome(appState, it.route, it.relationId, it.content)
                        }
                    }
                }
            }
            5 -> {
                LazyColumn {
                    homeGroupItems.itemList.forEach {
                        item {
                            HomeItemSingle(it) {
                                routeFromHome(appState, it.route, it.relationId)
                            }
                        }
                    }
                }
            }
            else -> {
            }
        }

    } else {
        // With no selected group there is nothing to render, so the screen leaves instead of
        // showing an empty page.
        appState.navigateBack()
    }
}
