/*
 * Lists the app's non-tab destinations as a sealed set of singletons, each pairing a base route
 * string with a string-resource id for its title. The navigation graph registers these routes and
 * appends placeholders such as "/{bookId}" for screens that take arguments, so navigating to those
 * screens means adding the matching path segments.
 */
package com.dormeno.bookstore.ui

import androidx.annotation.StringRes
import com.dormeno.bookstore.R

/**
 * Being sealed, a when over RouteItem can cover every object without an else branch, and the
 * StringRes annotation lets lint check that titleId refers to a string resource.
 */
sealed class RouteItem(val route: String, @StringRes val titleId: Int) {
    object HomeItemVertical: RouteItem("home_item_vertical", R.string.bottom_nav_home)
    /**
     * Reached as book_detail followed by a slash and the id, e.g. book_detail/42, which the graph
     * binds to the bookId argument.
     */
    object BookDetail: RouteItem("book_detail", R.string.bottom_nav_home)
    object CategoryDetail: RouteItem("category_detail", R.string.bottom_nav_categories)
    object SearchTag: RouteItem("search_tag", R.string.bottom_nav_categories)
    object PublisherList: RouteItem("publisher_list", R.string.title_publishers)
    object PublisherDetail: RouteItem("publisher_detail", R.string.bottom_nav_home)
    object AuthorList: RouteItem("author_list", R.string.title_authors)
    object AuthorDetail: RouteItem("author_detail", R.string.bottom_nav_home)
    object VocalizationList: RouteItem("vocalization_list", R.string.title_authors)
    object VocalizationDetail: RouteItem("vocalization_detail", R.string.bottom_nav_home)
    object AddCustomList: RouteItem("add_custom_list", R.string.title_add_custom_list)
    object UpdateCustomList: RouteItem("update_custom_list", R.string.title_update_custom_list)
    object CustomListDetail: RouteItem("custom_list_detail", R.string.bookshelf_item_my_list)
    object Player: RouteItem("player", R.string.bottom_nav_home)
    object MyAccount: RouteItem("my_account", R.string.title_my_account)
    object DownloadedBooks: RouteItem("downloaded_books", R.string.title_downloaded_books)
    object Subscription: RouteItem("subscription", R.string.title_subscription)
    object AboutUs: RouteItem("about_us", R.string.title_about_us)
    object ChangeEmail: RouteItem("change_email", R.string.title_change_email)
    object ChangePhoneNumber: RouteItem("change_phone_number", R.string.title_change_phone_number)
}
