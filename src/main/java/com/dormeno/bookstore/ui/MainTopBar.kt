/*
 * Draws the screen's top app bar from AppState and the current back stack entry. The title always
 * shows appState.appbarTitle. The leading slot holds the back button when showBackButton is set.
 * Otherwise it holds the logo on the Home route and is left empty on other routes. Home also gets
 * an account image button that opens a language-selection bottom sheet through appState's
 * coroutine scope and sheet layout.
 */
package com.dormeno.bookstore.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.R
import com.dormeno.bookstore.ui.common.BottomSheetContents
import kotlinx.coroutines.launch

@Composable
fun MainTopBar(
    appState: AppState,
    showBackButton: Boolean,
    currentRoute: State<NavBackStackEntry?>
) {
    // With no else branch, nothing is emitted while appbarVisibility is false, so the bar takes no
    // space at all.
    if (appState.appbarVisibility)
        TopAppBar(
            title = {
                if (showBackButton) {
                    // With a back button, the title fills the width and is centred. Its 68 dp end
                    // padding is the same size as the Home action button.
                    Text(
                        text = appState.appbarTitle,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(end = 68.dp),
                        textAlign = TextAlign.Center
                    )
                } else
                    Text(
                        text = appState.appbarTitle,
                        modifier = Modifier
                            .fillMaxWidth()
                    )
            },
            navigationIcon =
            if (showBackButton) {
                { AppBarBackButton(appState) }
            } else {
                // Reading currentRoute.value here makes the bar recompose on navigation. A null
                // entry, destination or route falls through to no icon.
                if (currentRoute.value?.destination?.route == BottomNavigationItem.Home.route) {
                    { AppBarLogo() }
                } else {
                    // Null leaves the navigation slot empty instead of drawing a blank icon.
                    null
                }
            },
            actions = {
                when (currentRoute.value?.destination?.route) {
                    // Only the Home route gets an action. Every other route, including a null
                    // entry, shows no actions.
                    BottomNavigationItem.Home.route -> {
                        // The onClick lambda is remembered per appState, so recompositions reuse
                        // one instance until appState changes.
                        IconButton(
                            modifier = Modifier.size(68.dp),
                            onClick = remember(appState) {
                                {
                                    // The sheet is opened from a coroutine on appState.scope
                                    // instead of directly inside the click handler.
                                    appState.scope.launch {
                                        // A new LanguageSelectionScreen content is built on each
                                        // click and passed to the sheet layout.
                                        appState.showSheetLayout(
                                            content = BottomSheetContents.LanguageSelectionScreen(appState)
                                        )
                                    }
                                }
                            }
                        ) {
                            // The 52 dp image is clipped to a circle inside the 68 dp button. Its
                            // null contentDescription marks it as decorative for accessibility
                            // services.
                            Image(
                                modifier = Modifier
                                    .size(52.dp)
                                    .clip(CircleShape),
                                painter = painterResource(id = R.drawable.ic_baseline_account_circle_24),
                                contentDescription = null,
                            )
                        }
                    }
                    else -> Unit
                }
            },
            backgroundColor = MaterialTheme.colors.background,
            elevation = 0.dp
        )
}
