package com.dormeno.bookstore

import android.content.Context
import androidx.navigation.NavHostController
import com.dormeno.bookstore.data.remote.serverUrl
import com.dormeno.bookstore.ui.BottomNavigationItem

const val TAG = "AppState"

/** Which part of the app AppState last moved to. */
enum class BottomContainer { SPLASH, ACTIVE, PARENT }

/** A navigation that MainViewModel keeps: the screen it was asked to open. */
class MainNavigation(var screen: String = "")

private val bottomTabs = listOf(
    BottomNavigationItem.Home,
    BottomNavigationItem.Categories,
    BottomNavigationItem.Search,
    BottomNavigationItem.Bookshelf,
    BottomNavigationItem.Profile
)

/** Opens the bottom navigation's tab at that index, in the order the bottom bar shows them. */
fun NavHostController.bottomChange(activeTab: Int) = navigate(bottomTabs[activeTab].route)

fun NavHostController.parentChange(route: String) = navigate(route)

/** The settings the app takes from outside: the shop's server it talks to. */
suspend fun provideRemoteConfig(context: Context): String = serverUrl()
