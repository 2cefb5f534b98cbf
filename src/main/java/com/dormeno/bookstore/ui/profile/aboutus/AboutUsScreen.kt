/*
 * Shows the about-us page: two policy rows that open a server-hosted page in a bottom sheet, and a
 * contact row that starts an email app. Choosing a policy hides the app bar and stores it in
 * policyBottomSheetContents. The sheet then composes WebViewPolicy, and an effect expands it. The
 * close button or back collapses the sheet, and the effect watching its settled value clears the
 * contents and shows the app bar again.
 */
package com.dormeno.bookstore.ui.profile.aboutus

import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.remote.serverUrl
import com.dormeno.bookstore.ui.common.ListItem
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.launch

@ExperimentalMaterialApi
@Composable
fun AboutUsScreen(appState: AppState) {
    // Null means the sheet has nothing to show. A non-null value both picks the page and triggers
    // the expand effect below.
    val policyBottomSheetContents = remember { mutableStateOf<BottomSheetPolicy?>(null) }
    val bottomSheetState = rememberBottomSheetScaffoldState()

    // Reruns whenever the sheet settles in a new value. It also runs on first composition, when
    // the sheet starts collapsed, so the app bar is made visible on entry. Clearing the contents
    // there changes nothing, since they start null.
    LaunchedEffect(bottomSheetState.bottomSheetState.currentValue) {
        if (bottomSheetState.bottomSheetState.currentValue == BottomSheetValue.Collapsed) {
            // Clearing only after the collapse settles keeps the web view in the sheet while it
            // slides down. The null then removes WebViewPolicy and its back handler.
            policyBottomSheetContents.value = null
            appState.setAppbarVisibility(true)
        }
    }

    // Expands the sheet after its new contents are composed: before that it has no height to
    // expand to.
    LaunchedEffect(policyBottomSheetContents.value) {
        if (policyBottomSheetContents.value != null) bottomSheetState.bottomSheetState.expand()
    }

    // With a peek height of zero, the collapsed sheet is fully hidden, so the page shows only the
    // list until a policy is chosen.
    BottomSheetScaffold(
        content = {
                  Column(modifier = Modifier) {
                      Text(
                          text = stringResource(R.string.about_us_policy),
                          modifier = Modifier.padding(16.dp),
                          color = MaterialTheme.colors.primary,
                          fontSize = 16.sp,
                          fontWeight = FontWeight.SemiBold
                      )
                      Column(modifier = Modifier.background(MaterialTheme.colors.surface)) {
                          ListItem(
                              title = stringResource(R.string.about_us_privacy_and_security),
                              drawableRight = { null },
                              divider = true,
                              onClick = {
                                  appState.setAppbarVisibility(false)
                                  // The sheet opens once it holds its web view (the effect
                                  // above). Both sheetContent branches render the same web view,
                                  // so only the url decides what is shown.
                                  policyBottomSheetContents.value = BottomSheetPolicy.Privacy(serverUrl() + "Api/contracts/tr/privacy-policy")
                              }
                          )

                          ListItem(
                              title = stringResource(R.string.about_us_term_of_use),
                              drawableRight = { null },
                              onClick = {
                                  appState.setAppbarVisibility(false)
                                  policyBottomSheetContents.value = BottomSheetPolicy.Privacy(serverUrl() + "Api/contracts/tr/use-terms")
                              }
                          )
                      }
                      Text(
                          text = stringResource(R.string.about_us_contact_us),
                          modifier = Modifier.padding(16.dp),
                          color = MaterialTheme.colors.primary,
                          fontSize = 16.sp,
                          fontWeight = FontWeight.SemiBold
                      )
                      // These strings are read here because stringResource is composable and
                      // cannot be called inside the click lambda, which runs outside composition.
                      val emailChooser = stringResource(id = R.string.about_us_write_us_email_chooser)
                      val email = stringResource(id = R.string.about_us_write_us_email)
                      val subject = stringResource(id = R.string.about_us_write_us_subject)
                      val error = stringResource(id = R.string.about_us_write_us_error)
                      Column(modifier = Modifier.background(MaterialTheme.colors.surface)) {
                          // The click lambda is remembered with these values as keys, so it is
                          // rebuilt only when a string or appState changes.
                          ListItem(
                              title = stringResource(R.string.about_us_write_us),
                              drawableRight = { null },
                              onClick = remember (email, subject, appState, emailChooser, error) {
                                  {
                                      val emailIntent = Intent(Intent.ACTION_SEND)
                                      // The message/rfc822 type asks for apps that handle email.
                                      // EXTRA_EMAIL takes an array of addresses, here holding one.
                                      emailIntent.type = "message/rfc822"
                                      emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                                      emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
                                      try {
                                          // Wrapping the intent in a chooser lets the user pick
                                          // the app. If no app can take it, startActivity throws
                                          // ActivityNotFoundException and a short toast shows the
                                          // error text instead.
                                          appState.context.startActivity(
                                              Intent.createChooser(
                                                  emailIntent,
                                                  emailChooser
                                              )
                                          )
                                      } catch (ex: ActivityNotFoundException) {
                                          Toast.makeText(
                                              appState.context,
                                              error,
                                              Toast.LENGTH_SHORT
                                          ).show()
                                      }
                                  }
                              }
                          )
                      }
                  }
        },
        sheetContent = {
            when (val sheet = policyBottomSheetContents.value) {
                // Before any policy is chosen, and after each collapse, the sheet renders nothing.
                null -> {}
                is BottomSheetPolicy.Privacy -> {
                    WebViewPolicy(appState = appState, bottomSheetState = bottomSheetState, url = sheet.url)
                }

                is BottomSheetPolicy.TermOfUse -> {
                    WebViewPolicy(appState = appState, bottomSheetState = bottomSheetState, url = sheet.url)
                }
            }
        },
        scaffoldState = bottomSheetState,
        modifier = Modifier,
        sheetPeekHeight = 0.dp
    )
}

/**
 * Renders one policy page as a close button above a web view. Both ways of closing collapse the
 * shared scaffold state through appState's coroutine scope, because collapse is a suspending call.
 */
@ExperimentalMaterialApi
@Composable
fun WebViewPolicy(appState: AppState, bottomSheetState:  BottomSheetScaffoldState, url: String) {
    val state = rememberWebViewState(url)

    // This handler exists only while this composable is in the sheet, so back presses are taken
    // over just while a policy is loaded. Back then collapses the sheet instead of leaving the
    // screen, but only when the sheet is fully expanded.
    BackHandler {
        appState.scope.launch {
            if (bottomSheetState.bottomSheetState.currentValue == BottomSheetValue.Expanded) {
                bottomSheetState.bottomSheetState.collapse()
            }
        }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top) {
            IconButton(
                onClick = {
                    appState.scope.launch {
                        // Collapsing fires the effect in AboutUsScreen that drops the contents and
                        // restores the app bar.
                        bottomSheetState.bottomSheetState.collapse()
                    }
                },
                modifier = Modifier.padding(8.dp),
                content = { Icon( imageVector = Icons.Outlined.Close, null)}
            )
        }
        // JavaScript is switched on in the Android WebView's settings when the view is created.
        WebView(
            state = state,
            onCreated = { webView ->
                webView.settings.javaScriptEnabled = true
            }
        )
    }
}
