/*
 * Defines the bottom navigation destinations as a sealed class with five singleton objects, each
 * pairing a route string with a string resource for its title and a drawable resource for its
 * icon. Because the hierarchy is sealed, a when over these objects can be exhaustive.
 */
package com.dormeno.bookstore.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dormeno.bookstore.R

sealed class BottomNavigationItem(
    val route: String,
    @StringRes val titleId: Int,
    @DrawableRes val iconId: Int,
) {
    /**
     * Home takes its title from the welcome string, not from a bottom_nav_ string as the other
     * four do.
     */
    object Home : BottomNavigationItem(
        route = "home",
        titleId = R.string.welcome,
        iconId = R.drawable.ic_bottom_nav_home
    )

    object Categories : BottomNavigationItem(
        route = "categories",
        titleId = R.string.bottom_nav_categories,
        iconId = R.drawable.ic_bottom_nav_category
    )

    object Search : BottomNavigationItem(
        route = "search",
        titleId = R.string.bottom_nav_search,
        iconId = R.drawable.ic_bottom_nav_search
    )

    object Bookshelf :
        BottomNavigationItem(
            route = "books",
            titleId = R.string.bottom_nav_bookshelf,
            iconId = R.drawable.ic_bottom_nav_books
        )

    object Profile : BottomNavigationItem(
        route = "profile",
        titleId = R.string.bottom_nav_profile,
        iconId = R.drawable.ic_bottom_nav_profile
    )
}
