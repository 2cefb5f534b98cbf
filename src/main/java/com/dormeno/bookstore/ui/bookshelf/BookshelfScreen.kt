/*
 * Shows a row of scrollable tabs above a horizontal pager, where each tab and each page is one
 * entry of the view model's pageList. The tab row and the pager share one pager state. Swiping the
 * pager moves the selected tab and its indicator, and tapping a tab animates the pager to that
 * page. Each page's index picks which bookshelf list screen is drawn, and appState is passed down
 * to each of them.
 */
package com.dormeno.bookstore.ui.bookshelf

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.ui.bookshelf.customlist.CustomListScreen
import com.dormeno.bookstore.ui.theme.colorAccentSecondary
import kotlinx.coroutines.launch

@Composable
fun BookshelfScreen(
    appState : AppState,
    viewModel: BookshelfViewModel = hiltViewModel()
) {
    Column(modifier = Modifier.fillMaxSize()) {

        //// TAB BAR ////
        val pagerScope = rememberCoroutineScope()
        // This one state is the single source of the current page for both the tabs and the pager,
        // so the two can never show different pages.
        val pagerState = rememberPagerState()
        // The indicator's offset is read from tabPositions at currentPage, so it slides to follow
        // swipes as well as clicks. The empty divider removes the line under the row.
        ScrollableTabRow(
            selectedTabIndex = pagerState.currentPage,
            backgroundColor = MaterialTheme.colors.background,
            contentColor = MaterialTheme.colors.onBackground,
            indicator = { tabPositions: List<TabPosition> ->
                TabRowDefaults.Indicator(
                    Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]),
                    color = colorAccentSecondary
                )
            },
            divider = {}
        ) {
            // Each page entry is a string resource id used as the tab label. animateScrollToPage
            // is a suspend call, so onClick launches it in the remembered composition scope.
            viewModel.pageList.forEachIndexed { index, page ->
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = { pagerScope.launch { pagerState.animateScrollToPage(index) } },
                    text = {
                        Text(
                            text = stringResource(id = page),
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Normal
                        )
                    }
                )
            }
        }

        //// PAGER ////
        HorizontalPager(
            count = viewModel.pageList.size,
            state = pagerState,
            modifier = Modifier.fillMaxWidth(),
        ) { page ->
            Column(modifier = Modifier.fillMaxSize()) {
                // The 16dp gap leaves the background colour showing between the tabs and the
                // surface-coloured content.
                Spacer(modifier = Modifier.height(16.dp))
                Column(modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colors.surface)) {
                    // Screens are chosen by position, so the order of pageList must match these
                    // indices. Any page index above 3 shows an empty surface.
                    when (page) {
                        0 -> NewlyStartedScreen(appState = appState)
                        1 -> EndingScreen(appState = appState)
                        2 -> CustomListScreen(appState = appState)
                        3 -> MyFavoritesScreen(appState = appState)
                    }
                }
            }
        }
    }
}
