/*
 * Builds the app's root screen: a modal bottom sheet wrapping a scaffold with a top bar, a bottom
 * bar and the main content, all driven by one shared AppState. The current route, collected from
 * the nav controller's back-stack flow, decides whether the top bar offers a back button. On first
 * composition it asks the main view model to check the subscription and opens the subscription
 * sheet each time that view model's channel emits.
 */
package com.dormeno.bookstore.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.rememberAppState
import com.dormeno.bookstore.ui.common.SheetLayout
import kotlinx.coroutines.flow.consumeAsFlow

@Composable
fun Main(appState: AppState = rememberAppState(), isTryNow: Boolean = false) {
    val bottomNavigationItemList = listOf(
        BottomNavigationItem.Home,
        BottomNavigationItem.Categories,
        BottomNavigationItem.Search,
        BottomNavigationItem.Bookshelf,
        BottomNavigationItem.Profile
    )
    val currentBackStackEntry by appState.navController.currentBackStackEntryFlow.collectAsState(
        initial = appState.navController.currentBackStackEntry
    )
    val currentRoute = currentBackStackEntry?.destination?.route
    // The back button is shown only outside the bottom navigation destinations
    val backButtonVisibility = !bottomNavigationItemList.any { it.route == currentRoute }
    // This runs on every recomposition while isTryNow is true, not just once.
    if (isTryNow) {
        appState.setBottomBarVisibility(false)
    }
    // Keyed on the sheet value, so it reruns on each sheet state change; only a move to Hidden,
    // such as a swipe-down dismissal, calls hideSheetLayout.
    LaunchedEffect(appState.bottomSheetScaffoldState.currentValue) {
        if (appState.bottomSheetScaffoldState.currentValue == ModalBottomSheetValue.Hidden) {
            appState.hideSheetLayout()
        }
    }
    LaunchedEffect(Unit){
        appState.mainViewModel.checkSubscription()
    }
    LaunchedEffect(Unit){
        // Keyed on Unit, so this single collector of the channel lives as long as Main stays in
        // composition.
        appState.mainViewModel.subscriptionChannel.consumeAsFlow().collect{
            appState.showSubscriptionBottomSheet()
        }
    }
    ModalBottomSheetLayout(
        sheetState = appState.bottomSheetScaffoldState,
        sheetContent = {
            Box(modifier = Modifier.fillMaxSize()) {
                // With no contents set, the sheet shows only an empty full-size box.
                appState.currentBottomSheetContents?.let {
                    SheetLayout(it)
                }
            }
        }
    ) {
        Scaffold(
            topBar = {
                MainTopBar(
                    appState = appState,
                    showBackButton = backButtonVisibility,
                    currentRoute = rememberUpdatedState(currentBackStackEntry)
                )
            },
            bottomBar = { MainBottomBar(appState, bottomNavigationItemList)() },
        ) { innerPadding ->
            MainScaffoldContent(
                padding = innerPadding,
                appState = appState,
                isTryNow = isTryNow
            )
        }
    }
}
