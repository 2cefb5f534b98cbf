/*
 * Fills Main's bottom sheet according to a BottomSheetContents value and holds the shared row
 * widgets used in sheet lists. The language and subscription bodies each start a load once on
 * entry, collect a view model StateFlow and render from its latest value. Their buttons launch
 * small action objects on appState.scope by constructing and invoking them.
 */
package com.dormeno.bookstore.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Checkbox
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.ui.custom.PrimaryButton
import com.dormeno.bookstore.viewmodel.SubscriptionState
import kotlinx.coroutines.launch

/** The body of Main's bottom sheet, for the contents AppState shows in it. */
@Composable
fun SheetLayout(contents: BottomSheetContents) {
    // Each branch passes on the appState carried by the contents value, plus the book for Player,
    // so the sheet bodies take nothing else from the caller.
    when (contents) {
        is BottomSheetContents.LanguageSelectionScreen -> LanguageSelection(contents.appState)
        is BottomSheetContents.Player -> Player(contents.appState, contents.book)
        is BottomSheetContents.Subscription -> SubscriptionOffer(contents.appState)
    }
}

/** The server's languages to tick; applying them reloads Home in those languages. */
@Composable
private fun LanguageSelection(appState: AppState) {
    LaunchedEffect(Unit) { appState.mainViewModel.fetchLanguageList() }
    val state by appState.mainViewModel.languageListStateFlow.collectAsState()
    // Any state other than Success, such as loading or an error, yields an empty list, so the list
    // shows nothing and Apply is handed that empty list.
    val languages = (state as? ViewState.Success)?.data ?: emptyList()
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(text = stringResource(R.string.title_choose_language), fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        LazyColumn(modifier = Modifier.padding(vertical = 8.dp)) {
            items(languages) { language -> LanguageSelectionItem(language)(this) }
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            // Both buttons launch on appState.scope, so their work may suspend after the click
            // handler returns.
            TextButton(onClick = { appState.scope.launch { LanguageSelectionHideSheet(appState)() } }) {
                Text(text = stringResource(R.string.cancel))
            }
            PrimaryButton(
                onClick = { appState.scope.launch { LanguageSelectionApply(languages, appState)() } },
                text = stringResource(R.string.confirmation_submit)
            )
        }
    }
}

/** The store's subscription offer and its purchase. */
@Composable
private fun SubscriptionOffer(appState: AppState) {
    // The package request runs once on entry, and the view below follows whatever
    // revenueSubscription holds afterwards.
    LaunchedEffect(Unit) { SubscriptionRevenuePackage(appState)() }
    val state by appState.mainViewModel.revenueSubscription.collectAsState()
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = stringResource(R.string.title_subscription), fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        // Offering shows a purchase button for its data, and Error shows its message. ifEmpty
        // turns an empty message into null, so a null or empty message falls back to the default
        // error title. Success shows the subscription type, and any other state shows a spinner.
        when (val subscription = state) {
            is SubscriptionState.Offering -> PrimaryButton(
                onClick = { appState.mainViewModel.purchaseSubscription(appState.context, subscription.data) },
                text = stringResource(R.string.purchase)
            )
            is SubscriptionState.Error -> Text(text = subscription.message?.ifEmpty { null } ?: stringResource(R.string.error_default_title))
            is SubscriptionState.Success -> Text(text = stringResource(R.string.subscription_type) + " " + subscription.data.type)
            else -> CircularProgressIndicator()
        }
        TextButton(onClick = { appState.scope.launch { SubscriptionHideSheet(appState)() } }) {
            Text(text = stringResource(R.string.close))
        }
    }
}

/** A row with a check box; with shouldOnClick a tap on the row does what a tap on the box does. */
@Composable
fun ItemCheckBox(text: String, checkedState: Boolean, shouldOnClick: Boolean, callback: () -> Unit) {
    // With shouldOnClick false the row ignores taps and only the box reacts.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(enabled = shouldOnClick, onClick = callback),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The new checked value is dropped and callback is called instead, so the box changes only
        // when the caller passes a different checkedState.
        Checkbox(checked = checkedState, onCheckedChange = { callback() })
        Text(text = text)
    }
}

/** A row of a sheet's list: its text, marked while hasSelected holds. */
@Composable
fun Item(text: String, hasSelected: Boolean = false, onClick: () -> Unit) {
    // clickable comes before padding, so the 16dp padding is part of the tap area.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = text, modifier = Modifier.weight(1f), fontWeight = if (hasSelected) FontWeight.SemiBold else FontWeight.Normal)
        // The box appears only on the selected row and is always checked, and tapping it calls
        // onClick just as the row does.
        if (hasSelected) Checkbox(checked = true, onCheckedChange = { onClick() })
    }
}
