/*
 * Shows the app's entry screen, with a logo and welcome text centred on a primary-coloured
 * background and two buttons pinned near the bottom. The status bar is tinted the same primary
 * colour so it matches the background. Each button passes control to the NavController: one
 * navigates to the "Main/true" route and the other to "Auth". The screen keeps no state of its
 * own.
 */
package com.dormeno.bookstore.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.dormeno.bookstore.R
import com.dormeno.bookstore.ui.custom.PrimaryButton
import com.dormeno.bookstore.ui.theme.colorAccentSecondary
import com.dormeno.bookstore.ui.theme.colorButtonText
import com.dormeno.bookstore.ui.theme.colorSplash

@Composable
fun WelcomeScreen(navController: NavController) {

    // The controller is remembered, so the same instance is reused across recompositions.
    val systemUiController = rememberSystemUiController()

    // This call sits directly in the composable body, so the colour is set again on every
    // recomposition.
    systemUiController.setStatusBarColor(
        color = MaterialTheme.colors.primary
    )

    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colors.primary)
    ) {
        // Each column is placed by its own align modifier, so this block stays centred no matter
        // where the buttons sit.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.align(Alignment.Center)
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_logo),
                contentDescription = "",
                modifier = Modifier.size(240.dp)
            )
            Text(
                text = stringResource(R.string.welcome_app),
                color = colorButtonText,
                fontSize = 20.sp,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center
            )
        }

        // padding(0.dp, 64.dp) sets 0dp of horizontal and 64dp of vertical padding, which lifts
        // the buttons 64dp above the bottom edge.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.align(Alignment.BottomCenter).padding(0.dp, 64.dp)
        ) {
            // The whole route string, including its "true" segment, must match a destination in
            // the NavController's graph.
            PrimaryButton(
                onClick = {
                    navController.navigate("Main/true")
                },
                text = stringResource(R.string.try_now),
                modifier = Modifier,
                colors = ButtonDefaults.buttonColors(backgroundColor = colorAccentSecondary)
            )

            // No modifier is passed here, so PrimaryButton's default modifier applies.
            PrimaryButton(
                onClick = {
                    navController.navigate("Auth")
                },
                text = stringResource(R.string.login),
                textColor = colorSplash,
                colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.onPrimary))
        }
    }
}
