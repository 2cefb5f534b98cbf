/*
 * Builds the Compose screen for changing the account phone number, driven entirely by
 * AccountViewModel.verificationPhoneState. ChangePhoneScreen maps each verification state to the
 * input form, a spinner, an error with a retry action, the SMS code dialog, or a one-shot exit on
 * success. The form and dialog edit fields held on the view model (phone, selectedCountryCode,
 * verificationCode) and start work through verifyPhoneNumber and checkSmsCode. Retry and cancel
 * actions move the flow by writing its value directly: back to Init, or to SmsCode after a wrong
 * code.
 */
package com.dormeno.bookstore.ui.profile.account

import android.text.TextUtils
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.model.CountryCode
import com.dormeno.bookstore.ui.common.Error
import com.dormeno.bookstore.ui.custom.CustomOutlinedTextField
import com.dormeno.bookstore.ui.custom.PrimaryButton
import com.dormeno.bookstore.ui.theme.colorAccent
import com.dormeno.bookstore.utils.PhoneNumberVisualTransformation

/**
 * Recomposes whenever verificationPhoneState emits. Each error screen's retry writes a state back
 * into the same flow, so the user returns to the input form or, after a wrong SMS code, to the
 * code dialog with the entered code kept.
 */
@Composable
fun ChangePhoneScreen(appState: AppState, model: AccountViewModel = hiltViewModel()) {
    val state = model.verificationPhoneState.collectAsState()

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Any state not matched below falls to the empty else branch and leaves the box blank.
        when (state.value) {
            is AccountViewModel.VerificationState.Init -> ChangePhoneInput(appState, model)
            is AccountViewModel.VerificationState.Loading -> CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = colorAccent
            )

            is AccountViewModel.VerificationState.VerifyError -> Error(
                description = stringResource(R.string.error_account_verification_failed),
                actionText = stringResource(R.string.try_again),
                actionOnClick = {
                    model.verificationPhoneState.value = AccountViewModel.VerificationState.Init
                }
            )

            is AccountViewModel.VerificationState.SmsCode -> VerifyPhoneCodeDialog(
                appState,
                model
            )

            is AccountViewModel.VerificationState.SmsCodeError -> Error(
                description = stringResource(R.string.error_account_wrong_sms_code),
                actionText = stringResource(R.string.try_again),
                actionOnClick = {
                    model.verificationPhoneState.value = AccountViewModel.VerificationState.SmsCode
                }
            )

            is AccountViewModel.VerificationState.ChangesSuccess -> {
                // ChangesSuccess draws nothing. It refreshes the subscription state and leaves
                // this screen, once, from an effect.
                LaunchedEffect(Unit) {
                    // checkSubscription is called before navigateBack, so the refresh is started
                    // while this screen is still the current destination.
                    appState.apply {
                        mainViewModel.checkSubscription()
                        navigateBack()
                    }
                }
            }

            is AccountViewModel.VerificationState.ChangesError -> {
                // The error text carried by ChangesError is shown as is; when it is empty, the
                // generic "cannot update phone number" string is used instead.
                Error(
                    description = if ((state.value as AccountViewModel.VerificationState.ChangesError).error != "")
                        (state.value as AccountViewModel.VerificationState.ChangesError).error
                    else stringResource(R.string.error_account_cannot_update_phone_number),
                    actionText = stringResource(R.string.try_again),
                    actionOnClick = {
                        model.verificationPhoneState.value =
                            AccountViewModel.VerificationState.Init
                    }
                )
            }

            else -> {}
        }
    }
}

/**
 * Holds only the menu's open flag locally; the phone text and chosen country code live on the view
 * model, so they survive this composable leaving and re-entering composition.
 */
@Composable
fun ChangePhoneInput(appState: AppState, viewModel: AccountViewModel) {
    var countryCodeExpanded by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Spacer(modifier = Modifier.height(64.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The field is disabled, so the keyboard never opens on it and onValueChange is never
            // used; the clickable modifier opens the country menu instead.
            CustomOutlinedTextField(
                value = viewModel.selectedCountryCode.countryCode,
                onValueChange = { },
                modifier = Modifier
                    .width(80.dp)
                    .clickable { countryCodeExpanded = true },
                label = stringResource(R.string.county_code),
                enabled = false,
                singleLine = true,
                maxLines = 1
            )

            Spacer(modifier = Modifier.size(16.dp))

            // An edit is kept only if the new text is all digits or contains a plus sign,
            // otherwise the old value stays. For example, "123" and "+44" are accepted and "12a"
            // is dropped. An empty string passes isDigitsOnly, so the field can be cleared.
            CustomOutlinedTextField(
                value = viewModel.phone,
                onValueChange = {
                    if (TextUtils.isDigitsOnly(it) || it.contains("+"))
                        viewModel.phone = it
                },
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(R.string.enter_phone_number),
                visualTransformation = PhoneNumberVisualTransformation(viewModel.selectedCountryCode.id),
                isError = viewModel.phoneValidationMessage.isNotEmpty(),
                errorMessage = viewModel.phoneValidationMessage,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                singleLine = true,
                maxLines = 1
            )

            // Opens on a tap of the country code field and closes on outside dismissal or after an
            // item is picked.
            DropdownMenu(
                expanded = countryCodeExpanded,
                onDismissRequest = { countryCodeExpanded = false }) {

                // Runs when the menu content enters composition, which happens as the menu opens,
                // so the country list is requested again on each opening.
                LaunchedEffect(Unit) {
                    viewModel.getCountryCodes()
                }

                // Items appear only once the flow holds ViewState.Success; in any other state the
                // menu opens empty.
                val items = viewModel.countryCodeStateFlow.collectAsState()
                if (items.value is ViewState.Success) {
                    (items.value as ViewState.Success<List<CountryCode>>).data.forEach { code ->
                        DropdownMenuItem(onClick = {
                            viewModel.selectedCountryCode = code
                            countryCodeExpanded = false
                        }) {
                            // Each row shows the dialling code followed by altName; picking it
                            // replaces selectedCountryCode, which also changes the phone field's
                            // display formatting.
                            Text(code.countryCode + " " + code.altName)
                        }
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(64.dp))

        // The screen reacts to this call only through verificationPhoneState, which
        // ChangePhoneScreen observes.
        PrimaryButton(
            {
                viewModel.verifyPhoneNumber(context = appState.context)
            }, stringResource(R.string.account_change_phone)
        )
    }
}

/**
 * Shown while the state is SmsCode. Confirm hands the typed code to checkSmsCode. The dismiss
 * button resets the state to Init and clears verificationCode, while dismissing outside the dialog
 * resets the state but keeps the code.
 */
@Composable
fun VerifyPhoneCodeDialog(appState: AppState, viewModel: AccountViewModel) {
    AlertDialog(
        onDismissRequest = {
            viewModel.verificationPhoneState.value = AccountViewModel.VerificationState.Init
        },
        confirmButton = {
            TextButton(onClick = {
                viewModel.checkSmsCode()
            }) {
                Text(
                    text = "OK",
                    fontSize = 18.sp
                )
            }
        },
        dismissButton = {
            TextButton(onClick = {
                viewModel.verificationPhoneState.value =
                    AccountViewModel.VerificationState.Init
                viewModel.verificationCode = ""
            }) {
                Text(
                    text = stringResource(R.string.save),
                    fontSize = 18.sp
                )
            }
        },
        title = {
            Text(
                text = stringResource(R.string.account_verification),
                fontSize = 20.sp
            )
        },
        text = {
            Column(
                horizontalAlignment = Alignment.Start
            ) {
                // Unlike the phone field, this one accepts any text; the number keyboard is only a
                // hint, and errors appear only when verificationCodeValidationMessage is
                // non-empty.
                CustomOutlinedTextField(
                    value = viewModel.verificationCode,
                    onValueChange = { viewModel.verificationCode = it },
                    label = stringResource(R.string.account_enter_verification_code),
                    isError = viewModel.verificationCodeValidationMessage.isNotEmpty(),
                    errorMessage = viewModel.verificationCodeValidationMessage,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                )
            }
        },
    )
}
