/*
 * Renders the account section as a title over a surface-coloured column of three rows: email,
 * phone and membership. Email and phone come from the profile held by the profile view model's
 * repository, and tapping them navigates to their change routes. Membership reads the subscription
 * through the main view model on appState. When there is no subscription, the row shows a
 * subscribe prompt and a tap opens the subscription bottom sheet.
 */
package com.dormeno.bookstore.ui.profile.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.R
import com.dormeno.bookstore.ui.RouteItem
import com.dormeno.bookstore.ui.common.ListItem
import com.dormeno.bookstore.ui.profile.ProfileViewModel

@Composable
fun AccountScreen(
    appState: AppState,
    profileViewModel: ProfileViewModel = hiltViewModel()
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.title_my_account),
            modifier = Modifier.padding(16.dp),
            color = MaterialTheme.colors.primary,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
        Column(
            modifier = Modifier.background(MaterialTheme.colors.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null profile yields an empty subtitle rather than a crash. The remember keyed on
            // appState keeps the same click lambda across recompositions until appState changes,
            // so ListItem gets a stable callback.
            ListItem(
                title = stringResource(id = R.string.email),
                subtitle = profileViewModel.appDataStoreRepository.profile?.email ?: "",
                trailingContent = {},
                showArrow = true,
                onClick = remember(key1 = appState) {
                    {
                        appState.navigateTo(RouteItem.ChangeEmail.route)
                    }
                }
            )

            // Same pattern as the email row, but it reads the phone field and navigates to the
            // phone-change route.
            ListItem(
                title = stringResource(id = R.string.phone),
                subtitle = profileViewModel.appDataStoreRepository.profile?.phone ?: "",
                trailingContent = {},
                showArrow = true,
                onClick = remember(key1 = appState) {
                    {
                        appState.navigateTo(RouteItem.ChangePhoneNumber.route)
                    }
                }
            )

            // Read once per composition so the subtitle, trailing content and click handler all
            // decide on the same subscription value.
            val subscription = appState.mainViewModel.dataStoreRepository.subscription

            // The click lambda is not remembered because it captures subscription. Keying it only
            // on appState would keep the first value seen. With an active subscription, the row
            // shows its type, has an empty trailing slot, and ignores taps.
            ListItem(
                title = stringResource(id = R.string.membership),
                subtitle = subscription?.type ?: "Free",
                trailingContent = {
                    if (subscription == null)
                        Text(
                            text = stringResource(id = R.string.subscribe_now),
                            color = MaterialTheme.colors.primary,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                },
                onClick = {
                    if (subscription == null)
                        appState.showSubscriptionBottomSheet()
                }
            )
        }
    }
}
