/*
 * Renders the home feed from the view model's state flow as a vertical list of groups and turns
 * taps on their items into navigation. Each group is drawn in one of five layouts chosen by its
 * numeric design type. HomeScreen shows a spinner, the list, or an error with a retry button, and
 * reloads its data whenever the main view model's language channel emits. Every tapped item passes
 * its route code, relation id and content to routeFromHome, which maps the code to an in-app
 * destination or an external view intent. Card widths are fractions of the current screen width in
 * dp.
 */
package com.dormeno.bookstore.ui.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.model.HomeGroup
import com.dormeno.bookstore.ui.BottomNavigationItem
import com.dormeno.bookstore.ui.RouteItem
import com.dormeno.bookstore.ui.common.Error
import com.dormeno.bookstore.ui.theme.colorAccent
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * appState supplies the nav controller, the context and the main view model; by default the view
 * model comes from Hilt, scoped to the nearest ViewModel store owner.
 */
@ExperimentalAnimationApi
@Composable
fun HomeScreen(
    appState: AppState,
    viewModel: HomeViewModel = hiltViewModel()
) {

    // Reading through the delegate recomposes the screen on every new ViewState, starting from the
    // flow's current value.
    val state: ViewState<List<HomeGroup>> by viewModel.homeStateFlow.collectAsState()

    // Reading the configuration from the composition local means a rotation or resize recomposes
    // with the new width.
    val configuration = LocalConfiguration.current
    val screenWidthDp: Int = configuration.screenWidthDp

    // Reload the home data whenever the app language changes
    LaunchedEffect(Unit) {
        // collectLatest cancels the handler still running for an earlier language event when a
        // newer one arrives. With receiveAsFlow, each event reaches only one collector of the
        // channel.
        appState.mainViewModel.languageChangeChannel.receiveAsFlow().collectLatest {
            // Init falls into the else branch below, so the screen goes blank instead of showing
            // old-language content until getHomeData publishes a new state.
            viewModel.homeStateFlow.value = ViewState.Init
            viewModel.getHomeData()
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,

        ) {
        // Init, and any state not listed here, draws nothing inside the box.
        when (state) {

            is ViewState.Loading -> {
                // Loading state
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = colorAccent
                )
            }

            is ViewState.Success -> {
                // Items are composed lazily, so groups scrolled off screen are not composed.
                LazyColumn {
                    // A gap always comes first, before any server-supplied group.
                    item(content = ComposableSingletonsHomeScreenKt.topSpacer)

                    // state is a delegated property, which Kotlin cannot smart-cast, so the
                    // Success data is read through an explicit cast; dataList stays empty if that
                    // cast throws.
                    var dataList = listOf<HomeGroup>()
                    try {
                        dataList = (state as ViewState.Success).data
                    } catch (e: java.lang.Exception) {
                    }
                    // Each group adds exactly two list entries: its layout item and then a spacer.
                    for (group in dataList) {
                        item {
                            // A design type outside 1 to 5 still adds an item, but that item draws
                            // nothing.
                            when (group.designType) {
                                // Type 1 has no title slot. For example, a 400 dp screen gives
                                // cards of 400 × 0.82 = 328 dp; toInt truncates any fraction.
                                1 -> {
                                    HomeItem(homeGroup = group) { itemHome ->
                                        HomeItemMediumWide(
                                            home = itemHome,
                                            width = (screenWidthDp * 0.82).toInt()
                                        ) {

                                            routeFromHome(
                                                appState,
                                                itemHome.route,
                                                itemHome.relationId,
                                                itemHome.content
                                            )
                                        }

                                    }
                                }

                                // Titled row of medium cards; on a 400 dp screen each card is 156
                                // dp wide.
                                2 -> {
                                    HomeItem(
                                        homeGroup = group,
                                        title = { HomeItemTitle(appState,group) },

                                        ) { itemHome ->
                                        HomeItemMedium(
                                            book = itemHome,
                                            width = (screenWidthDp * 0.39).toInt()
                                        ) {

                                            routeFromHome(
                                                appState,
                                                itemHome.route,
                                                itemHome.relationId,
                                                itemHome.content
                                            )
                                        }

                                    }
                                }

                                // Titled row of small wide cards; on a 400 dp screen each card is
                                // 208 dp wide.
                                3 -> {
                                    HomeItem(
                                        homeGroup = group,
                                        title = { HomeItemTitle(appState,group) },
                                    ) { itemHome ->
                                        HomeItemSmallWide(
                                            book = itemHome,
                                            width = (screenWidthDp * 0.52).toInt()
                                        ) {

                                            routeFromHome(
                                                appState,
                                                itemHome.route,
                                                itemHome.relationId,
                                                itemHome.content
                                            )
                                        }

                                    }
                                }

                                // Titled row of small cards; on a 400 dp screen each card is 144
                                // dp wide.
                                4 -> {
                                    HomeItem(
                                        homeGroup = group,
                                        title = { HomeItemTitle(appState,group) },
                                    ) { itemHome ->
                                        HomeItemSmall(
                                            home = itemHome,
                                            width = (screenWidthDp * 0.36).toInt()
                                        ) {

                                            routeFromHome(
                                                appState,
                                                itemHome.route,
                                                itemHome.relationId,
                                                itemHome.content
                                            )
                                        }

                                    }
                                }

                                5 -> {
                                    // Only the first item is shown. The check keeps an empty group
                                    // from throwing on index 0, so an empty type-5 group renders
                                    // nothing.
                                    if (group.itemList.isNotEmpty()) {
                                    HomeItemSingle(
                                        group.itemList[0]
                                    ) {
                                        // This is the only call that passes the group, so route
                                        // code 0 has a group to store only when it comes from a
                                        // type-5 tap. Taps from other layouts leave it null.
                                        routeFromHome(
                                            appState,
                                            group.itemList[0].route,
                                            group.itemList[0].relationId,
                                            group.itemList[0].content,
                                            group
                                        )
                                    }}
                                }
                            }
                        }
                        // The spacer follows every group, including the last one and groups with
                        // unknown design types.
                        item(content = ComposableSingletonsHomeScreenKt.groupSpacer)
                    }
                }
            }

            is ViewState.Error -> {
                // Error state
                Error(
                    description = "The placeholder text, beginning with the line \u201cLorem ipsum dolor sit amet, consectetur adipiscing elit\u201d, looks like Latin because in its youth, centuries ago, it was Latin.",
                    actionText = stringResource(id = R.string.retry),
                    actionOnClick = { viewModel.getHomeData() })
            }

            else -> Unit
        }
    }
}

/**
 * Maps a numeric route code to a destination. value fills the path segment of detail routes, while
 * content is used for search, tag and external links. A code with no branch, such as 10 or 11,
 * does nothing.
 */
fun routeFromHome(appState: AppState, route: Int, value: String, content : String = "", homeGroup:HomeGroup?=null) {
    println(route)
    when(route){
        0 -> {
            // The group must be stored before navigating, because the vertical list screen reads
            // it from the shared main view model instead of from the route.
            appState.mainViewModel.selectedHomeGroup = homeGroup
            appState.navController.navigate(RouteItem.HomeItemVertical.route)
        }
        1 -> {
            // value is appended unencoded as a path segment, for example "<BookDetail route>/42"
            // for relation id 42.
            appState.navController.navigate("${RouteItem.BookDetail.route}/$value")
        }
        2 -> {
            appState.navController.navigate("${RouteItem.CategoryDetail.route}/$value")
        }
        3 -> {
            appState.navController.navigate("${RouteItem.PublisherDetail.route}/$value")
        }
        4 -> {
            appState.navController.navigate(RouteItem.PublisherList.route)
        }
        5 -> {
            appState.navController.navigate("${RouteItem.AuthorDetail.route}/$value")
        }
        6 -> {
            appState.navController.navigate(RouteItem.AuthorList.route)
        }
        7 -> {

            // With the default empty content, this navigates to the search route followed by a
            // bare slash.
            appState.navController.navigate("${BottomNavigationItem.Search.route}/$content")
        }
        8 -> {
            appState.navController.navigate("${RouteItem.SearchTag.route}/$content")
        }
        9 -> {

            // content is parsed as a URI and handed to whichever app handles ACTION_VIEW for it.
            // With no app for it, nothing opens.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(content))
            // Only ActivityNotFoundException is caught; any other exception from startActivity
            // propagates to the click handler.
            try { appState.context.startActivity(intent) } catch (e: ActivityNotFoundException) { }
        }
        // Codes 12 and 13 open the vocalization list and a single vocalization, which takes value
        // as its path segment.
        12 -> {
            appState.navController.navigate(RouteItem.VocalizationList.route)
        }
        13 -> {
            appState.navController.navigate("${RouteItem.VocalizationDetail.route}/$value")
        }
    }
}
