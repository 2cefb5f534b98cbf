/*
 * Shows the signed-in user's subscription details, or an error view when none is stored. The
 * subscription comes from the data store repository exposed by the injected MainViewModel. When it
 * exists, a padded column lists four label/value pairs: type, start date, end date and expiry.
 * Labels use the theme's onSecondary colour, and values use onBackground in semibold. When it is
 * null, the shared Error composable is shown instead.
 */
package com.dormeno.bookstore.ui.profile.subscriotion

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.model.Subscription
import com.dormeno.bookstore.ui.common.Error
import com.dormeno.bookstore.utils.formatDate
import com.dormeno.bookstore.viewmodel.MainViewModel

@Composable
fun SubscriptionScreen(appState: AppState, mainViewModel: MainViewModel = hiltViewModel()) {
    // Read straight from the repository property on each composition; nothing in this function
    // subscribes to it, so the null check below decides on whatever value it holds at that moment.
    val subscription: Subscription? = mainViewModel.dataStoreRepository.subscription
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.colors.surface),
        contentAlignment = Alignment.TopStart
    ) {
        // Because subscription is a local val, this check smart-casts it to non-null for the whole
        // column body.
        if (subscription != null) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each field follows the same pattern: a muted label Text, then a semibold value
                // Text.
                Text(
                    stringResource(R.string.subscription_type),
                    color = MaterialTheme.colors.onSecondary
                )
                Text(
                    subscription.type,
                    color = MaterialTheme.colors.onBackground,
                    fontWeight = FontWeight.SemiBold
                )
                // The 16.dp spacers separate one label/value pair from the next.
                Spacer(Modifier.size(16.dp))
                Text(
                    stringResource(R.string.subscription_started),
                    color = MaterialTheme.colors.onSecondary
                )
                // Both dates go through the project's formatDate extension, so they share one
                // display format.
                Text(
                    subscription.startDate.formatDate(),
                    color = MaterialTheme.colors.onBackground,
                    fontWeight = FontWeight.SemiBold
                )
                Spacer(Modifier.size(16.dp))
                Text(
                    stringResource(R.string.subscription_end_date),
                    color = MaterialTheme.colors.onSecondary
                )
                Text(
                    subscription.endDate.formatDate(),
                    color = MaterialTheme.colors.onBackground,
                    fontWeight = FontWeight.SemiBold
                )
                Spacer(Modifier.size(16.dp))
                Text(
                    stringResource(R.string.subscription_expiry),
                    color = MaterialTheme.colors.onSecondary
                )
                // The expiry text comes entirely from Subscription.expiryDay() and is shown
                // unchanged.
                Text(
                    subscription.expiryDay(),
                    color = MaterialTheme.colors.onBackground,
                    fontWeight = FontWeight.SemiBold
                )
            }
        } else {
            // The click action is an empty lambda, so the error's action does nothing when tapped.
            Error(
                description = stringResource(id = R.string.error_not_found_subscription),
                actionOnClick = {}
            )
        }

    }
}
