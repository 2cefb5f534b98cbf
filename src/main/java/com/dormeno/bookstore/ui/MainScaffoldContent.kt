/*
 * Builds the app's navigation graph inside the main scaffold, mapping each bottom-tab route and
 * each RouteItem route to a destination composable. Each destination is created from the shared
 * appState and then invoked with the NavBackStackEntry that navigation-compose passes in, so a
 * screen reads its path arguments from that entry. The graph is driven by appState.navController,
 * and the bottom padding follows appState.bottomBarVisibility, so the bar's visibility resizes the
 * content area. A destination-changed listener built from appState and isTryNow is attached to the
 * same controller while the graph is built.
 */
package com.dormeno.bookstore.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.dormeno.bookstore.AppState

/**
 * Hosts every screen in one NavHost that starts on Home. Each destination receives the same
 * appState.
 */
@Composable
internal fun MainScaffoldContent(
    padding: PaddingValues,
    appState: AppState,
    isTryNow: Boolean
) {
    // Leave room for the bottom bar while it is visible
    val bottomPadding = if (appState.bottomBarVisibility) {
        // With the bar shown, the host's content ends 56dp above the bottom edge, while the start,
        // top and end insets stay at zero.
        56.dp
    } else {
        0.dp
    }

    // Because the host uses the controller held by appState, any code that calls navigate on that
    // controller changes the screen shown here.
    NavHost(
        navController = appState.navController,
        startDestination = BottomNavigationItem.Home.route,
        modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = bottomPadding)
    ) {
        composable(BottomNavigationItem.Home.route) {
            HomeDestination(appState)(it)
        }
        composable(BottomNavigationItem.Categories.route) {
            CategoryEntry(appState)(it)
        }

        // Both Search routes are registered: a route with one extra segment, such as the search
        // route plus "/novels", matches this entry with query set to novels, while the bare route
        // matches the entry below.
        composable(BottomNavigationItem.Search.route + "/{query}") {
            SearchWithQueryDestination(appState)(it)
        }
        composable(BottomNavigationItem.Search.route) {
            SearchDestination(appState)(it)
        }

        composable(BottomNavigationItem.Bookshelf.route) {
            BookshelfDestination(appState)(it)
        }

        composable(BottomNavigationItem.Profile.route) {
            ProfileDestination(appState)(it)
        }

        // Feature Content Routes
        composable(RouteItem.BookDetail.route + "/{bookId}") {
            BookDetailDestination(appState)(it)
        }
        composable(RouteItem.CategoryDetail.route + "/{categoryId}") {
            CategoryDetailDestination(appState)(it)
        }
        composable(RouteItem.SearchTag.route + "/{tag}") {
            SearchTagDestination(appState)(it)
        }
        composable(RouteItem.HomeItemVertical.route) {
            HomeItemVerticalDestination(appState)(it)
        }
        composable(RouteItem.PublisherList.route) {
            PublishersDestination(appState)(it)
        }
        composable(RouteItem.PublisherDetail.route + "/{publisherId}") {
            PublisherDetailDestination(appState)(it)
        }
        composable(RouteItem.AuthorList.route) {
            AuthorsDestination(appState)(it)
        }
        composable(RouteItem.AuthorDetail.route + "/{authorId}") {
            AuthorDetailDestination(appState)(it)
        }
        composable(RouteItem.VocalizationList.route) {
            VocalizationScreenEntry(appState)(it)
        }
        composable(RouteItem.VocalizationDetail.route + "/{vocalizationId}") {
            VocalizationDetailEntry(appState)(it)
        }
        composable(RouteItem.AddCustomList.route) {
            AddCustomListEntry(appState)(it)
        }
        // Both arguments are required path segments, so the update route plus "/3/Reading" gives
        // listId 3 and listName Reading, and a route with only the id does not match.
        composable(RouteItem.UpdateCustomList.route + "/{listId}/{listName}") {
            UpdateCustomListEntry(appState)(it)
        }
        composable(RouteItem.CustomListDetail.route + "/{listId}/{listName}") {
            CustomListDetailEntry(appState)(it)
        }
        composable(RouteItem.MyAccount.route) {
            AccountEntry(appState)(it)
        }
        composable(RouteItem.DownloadedBooks.route) {
            DownloadedBooksEntry(appState)(it)
        }
        composable(RouteItem.Subscription.route) {
            SubscriptionEntry(appState)(it)
        }
        composable(RouteItem.AboutUs.route) {
            AboutUsEntry(appState)(it)
        }
        composable(RouteItem.ChangeEmail.route) {
            ChangeEmailEntry(appState)(it)
        }
        composable(RouteItem.ChangePhoneNumber.route) {
            ChangePhoneEntry(appState)(it)
        }

        // Registered each time the navigation graph is built
        appState.navController.addOnDestinationChangedListener(BottomBarDestinationListener(appState, isTryNow))
    }
}
