/*
 * Hosts the app's single navigation graph: on creation it installs the splash screen, stores the
 * device's primary language in the injected data store repository, and picks the start route by
 * whether a stored access token is non-empty. Welcome, Auth and two Main routes are registered in
 * one NavHost inside the theme and Scaffold, with Main existing both with a boolean isTryNow path
 * argument and without one.
 */
package com.dormeno.bookstore

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Scaffold
import androidx.compose.ui.platform.LocalContext
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.dormeno.bookstore.ui.screen.WelcomeScreen
import com.dormeno.bookstore.ui.theme.DormenoBooksAndroidTheme
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * Filled in by Hilt during super.onCreate; reading it before then throws because the property
     * is lateinit.
     */
    @Inject
    lateinit var dataStoreRepository: AppDataStoreRepository

    override fun onCreate(savedInstanceState: Bundle?) {

        // Must run before super.onCreate so the splash screen is attached before the activity's
        // theme is applied.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        setContent {
            val controller = rememberNavController()
            val context = LocalContext.current

            // Runs again on each recomposition of this content, overwriting the stored locale with
            // the first configured locale's language code, e.g. "de" for German.
            dataStoreRepository.locale = context.resources.configuration.locales.get(0).language

            // Users with a stored access token skip the welcome flow
            val startRoute = if (dataStoreRepository.accessToken.isNotEmpty()) "Main" else "Welcome"

            DormenoBooksAndroidTheme {
                // The destinations' bodies: Auth, and Main with or without the try-now argument
                val destinations = ComposableSingletonsMainActivity
                Scaffold { padding ->
                    NavHost(
                        navController = controller,
                        startDestination = startRoute) {

                        //for not logged in user
                        //1.route
                        composable("Welcome") {
                            WelcomeScreen(navController = controller)
                        }
                        //2.route
                        composable("Auth") {
                            destinations.authDestination(it)
                        }
                        //3.route
                        composable(
                            route = "Main/{isTryNow}",
                            arguments = listOf(
                                navArgument("isTryNow") {
                                    // Parses the path segment as a boolean, so a route such as
                                    // Main/true yields true; plain Main with no segment matches
                                    // the separate route below instead.
                                    type = NavType.BoolType
                                }
                            )
                        ) {
                            destinations.mainDestinationWithTryNow(it)
                        }
                        //4.route
                        //for logged in in the dataStore
                        composable(
                            "Main"
                        ) {
                            destinations.mainDestination(it)
                        }
                    }
                }
            }
        }


    }

}
