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
 * appState and dirty values.
 */
@Composable
private fun MainScaffoldContent(
    padding: PaddingValues,
    appState: AppState,
    dirty: Int,
    isTryNow: Boolean
) {
    // Leave room for the bottom bar while it is visible
    val bottomPadding = if (appState.bottomBarVisibility) {
        56.dp
    } else {
        0.dp
    }

    // Only the bottom edge is padded, so toggling bottomBarVisibility moves the content's bottom
    // edge between 0.dp and 56.dp.
    NavHost(
        navController = appState.navController,
        startDestination = BottomNavigationItem.Home.route,
        modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = bottomPadding)
    ) {
        composable(BottomNavigationItem.Home.route) {
            homeContent(appState, dirty)
        }
        composable(BottomNavigationItem.Categories.route) {
            categoriesContent(appState, dirty)
        }

        // Search is registered twice. A route with one extra segment, such as the search route
        // plus "/novel", lands here with "novel" as query. The bare route matches the next
        // destination.
        composable(BottomNavigationItem.Search.route + "/{query}") {
            searchQueryContent(appState, dirty)
        }
        composable(BottomNavigationItem.Search.route) {
            searchContent(appState, dirty)
        }

        composable(BottomNavigationItem.Bookshelf.route) {
            bookshelfContent(appState, dirty)
        }

        composable(BottomNavigationItem.Profile.route) {
            profileContent(appState, dirty)
        }

        // Feature Content Routes
        composable(RouteItem.BookDetail.route + "/{bookId}") {
            bookDetailContent(appState, dirty)
        }
        composable(RouteItem.CategoryDetail.route + "/{categoryId}") {
            categoryDetailContent(appState, dirty)
        }
        composable(RouteItem.SearchTag.route + "/{tag}") {
            searchTagContent(appState, dirty)
        }
        composable(RouteItem.HomeItemVertical.route) {
            homeItemVerticalContent(appState, dirty)
        }
        composable(RouteItem.PublisherList.route) {
            publisherListContent(appState, dirty)
        }
        composable(RouteItem.PublisherDetail.route + "/{publisherId}") {
            publisherDetailContent(appState, dirty)
        }
        composable(RouteItem.AuthorList.route) {
            authorListContent(appState, dirty)
        }
        composable(RouteItem.AuthorDetail.route + "/{authorId}") {
            authorDetailContent(appState, dirty)
        }
        composable(RouteItem.VocalizationList.route) {
            vocalizationListContent(appState, dirty)
        }
        composable(RouteItem.VocalizationDetail.route + "/{vocalizationId}") {
            vocalizationDetailContent(appState, dirty)
        }
        composable(RouteItem.AddCustomList.route) {
            addCustomListContent(appState, dirty)
        }
        // Both listId and listName are required path segments. A route that carries only the id
        // matches neither this destination nor the detail one below.
        composable(RouteItem.UpdateCustomList.route + "/{listId}/{listName}") {
            updateCustomListContent(appState, dirty)
        }
        composable(RouteItem.CustomListDetail.route + "/{listId}/{listName}") {
            customListDetailContent(appState, dirty)
        }
        composable(RouteItem.MyAccount.route) {
            myAccountContent(appState, dirty)
        }
        composable(RouteItem.DownloadedBooks.route) {
            downloadedBooksContent(appState, dirty)
        }
        composable(RouteItem.Subscription.route) {
            subscriptionContent(appState, dirty)
        }
        composable(RouteItem.AboutUs.route) {
            aboutUsContent(appState, dirty)
        }
        composable(RouteItem.ChangeEmail.route) {
            changeEmailContent(appState, dirty)
        }
        composable(RouteItem.ChangePhoneNumber.route) {
            changePhoneNumberContent(appState, dirty)
        }

        // Registered each time the navigation graph is built
        appState.navController.addOnDestinationChangedListener(destinationListener(appState, isTryNow))
    }
}
