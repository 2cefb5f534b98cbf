/*
 * Hosts the sign-in flow: a Scaffold whose top bar shows a bold centered title and, when there is
 * a previous back stack entry, a back arrow that pops it, wrapped around a NavHost that starts at
 * the login route. Each destination writes its localized title into shared state as it composes,
 * so the bar follows whichever screen is shown. The register screen also receives the mutable flag
 * that decides whether the bar is drawn at all.
 */
package com.dormeno.bookstore.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.dormeno.bookstore.R
import com.dormeno.bookstore.ui.forgetpassword.ForgetPasswordScreen
import com.dormeno.bookstore.ui.screen.LoginScreen
import com.dormeno.bookstore.ui.screen.RegisterScreen

@Composable
fun Auth() {
    // One controller serves both the back arrow and every screen, and each screen receives it to
    // navigate between the three routes.
    val navController = rememberNavController()
    // Starts empty and is overwritten by whichever destination composes, so the bar shows the
    // title of the route drawn last.
    var title by remember { mutableStateOf("") }
    // Set by the destination listener in the NavHost builder. It is false on the login start
    // screen and true after navigating from login to register, since register then has login
    // beneath it.
    var hasBackState by remember { mutableStateOf(false) }

    // Held as a MutableState object rather than a delegated var, so the same object can be handed
    // to RegisterScreen.
    val toolbarVisibility = remember { mutableStateOf(true)}

    val systemUiController = rememberSystemUiController()
    // Runs on each recomposition and matches the status bar to the theme background, which the top
    // bar also uses.
    systemUiController.setStatusBarColor(
        color = MaterialTheme.colors.background
    )

    // The 68 dp end padding on the title narrows its box on the right, so the text is centered
    // within the remaining width.
    Scaffold(
        topBar = {
            if (toolbarVisibility.value)
                TopAppBar(
                    title = {
                        Text(
                            text = title,
                            modifier = Modifier.fillMaxWidth().padding(start = 0.dp, top = 0.dp, end = 68.dp, bottom = 0.dp),
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.subtitle1,
                        )
                    },

                    navigationIcon = {
                        if (hasBackState)
                            IconButton(
                                onClick = { navController.popBackStack() },
                            ) {
                                Icon(
                                    imageVector = Icons.Filled.ArrowBack,
                                    contentDescription =  stringResource(id = R.string.app_name)
                                )
                            }
                    },

                    backgroundColor = MaterialTheme.colors.background,
                )
        },
    ) { padding ->
        NavHost(
            navController = navController,
            startDestination = AuthRouteItem.Login.route,
        ) {
            composable(AuthRouteItem.Login.route) {
                title = stringResource(id = AuthRouteItem.Login.title)
                LoginScreen(navController)
            }

            composable(AuthRouteItem.Register.route) {
                title = stringResource(id = AuthRouteItem.Register.title)
                RegisterScreen(navController, toolbarVisibility)
            }

            composable(AuthRouteItem.ForgetPassword.route) {
                title = stringResource(id = AuthRouteItem.ForgetPassword.title)
                ForgetPasswordScreen(navController)
            }

            // Show the back button only when there is a screen to go back to
            navController.addOnDestinationChangedListener { controller, _, _ ->
                hasBackState = controller.previousBackStackEntry != null
            }

        }
    }
}
