/*
 * A two-step email change screen: the user enters a new address and then confirms it with a code.
 * Two view-model state flows drive it. changeEmailState chooses what the box shows: the input
 * form, a spinner, the code dialog or an error. verificationEmailState decides when the screen
 * leaves. The composables move between steps by writing these flows' values directly, and they
 * store the typed email and code on the view model.
 */
package com.dormeno.bookstore.ui.profile.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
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
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.ui.common.Error
import com.dormeno.bookstore.ui.custom.PrimaryButton
import com.dormeno.bookstore.ui.custom.CustomOutlinedTextField
import com.dormeno.bookstore.ui.theme.colorAccent

@Composable
fun ChangeEmailScreen(
    appState: AppState,
    viewModel: AccountViewModel = hiltViewModel()
) {
    // collectAsState recomposes the screen on every emission, so each state change swaps the
    // content below.
    val changeEmailState by viewModel.changeEmailState.collectAsState()
    val verificationEmailState by viewModel.verificationEmailState.collectAsState()

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Binding the state to s lets the Error branch smart-cast and read s.error. Any other
        // ViewState leaves the box empty.
        when (val s = changeEmailState) {
            is ViewState.Init -> ChangeEmailInput(viewModel)
            is ViewState.Loading -> CircularProgressIndicator(
                Modifier
                    .align(Alignment.Center), colorAccent
            )
            is ViewState.Success -> VerifyCodeDialog(appState, viewModel)
            is ViewState.Error -> Error(
                actionOnClick = {
                    // If verification failed.
                    if (viewModel.verificationEmailState.value is ViewState.Error) {
                        // So we let the verification dialog be again.
                        viewModel.changeEmailState.value = ViewState.Success(Unit)
                    } else {
                        // Any other failure goes back to the input form. The retry check reads
                        // verificationEmailState.value at click time, not the collected value, so
                        // it sees the latest state.
                        viewModel.changeEmailState.value = ViewState.Init
                    }
                },
                description = s.error.toString(),
                actionText = stringResource(id = R.string.try_again)
            )
            else -> {}
        }
    }

    // If email verification successful:
    if (verificationEmailState is ViewState.Success) {
        // This check sits outside the when, so a successful verification leaves the screen
        // whatever changeEmailState holds; once, from an effect, not on every recomposition.
        LaunchedEffect(Unit) { appState.navigateBack() }
    }
}

/**
 * Builds the first step: an email field and a submit button. An empty emailValidationMessage
 * counts as valid, and any other text turns the field red and is shown as its error.
 */
@Composable
fun ChangeEmailInput(
    viewModel: AccountViewModel
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The fixed 64 dp gaps above and below the field set the form's vertical layout.
        Spacer(modifier = Modifier.height(64.dp))

        // Text is written straight into viewModel.email, so this composable holds no state of its
        // own. It can leave composition while the spinner or dialog is shown.
        CustomOutlinedTextField(
            value = viewModel.email,
            onValueChange = { viewModel.email = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = stringResource(id = R.string.email),
            isError = viewModel.emailValidationMessage.isNotEmpty(),
            errorMessage = viewModel.emailValidationMessage,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            singleLine = true,
            maxLines = 1
        )

        Spacer(modifier = Modifier.height(64.dp))

        // The click only calls changeEmailRequest. Any move to Loading, Success or Error comes
        // back through changeEmailState.
        PrimaryButton(
            onClick = {
                viewModel.changeEmailRequest()
            },
            text = stringResource(R.string.account_change_email),
        )
    }
}

/**
 * Shown while changeEmailState is Success. A dismiss from outside the dialog resets only
 * changeEmailState, so the typed code and verificationEmailState survive. Cancel also resets
 * verification and clears the code.
 */
@Composable
fun VerifyCodeDialog(
    appState: AppState,
    viewModel: AccountViewModel
) {
    /*
    This dialog box should appear to user in order to get verification code.
     */
    AlertDialog(
        onDismissRequest = {
            // Return to initial screen.
            viewModel.changeEmailState.value = ViewState.Init
        },
        title = { Text(text = "Enter verification code") },
        text = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The numeric keyboard is only an input hint and does not stop other characters.
                // Code problems show through verificationCodeValidationMessage in the same way the
                // email field shows its errors.
                CustomOutlinedTextField(
                    value = viewModel.verificationCode,
                    onValueChange = { viewModel.verificationCode = it },
                    placeholder = stringResource(R.string.account_enter_verification_code),
                    isError = viewModel.verificationCodeValidationMessage.isNotEmpty(),
                    errorMessage = viewModel.verificationCodeValidationMessage,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                )
            }
        },
        dismissButton = {
            TextButton(
                onClick = {
                    // Return to initial screen.
                    viewModel.changeEmailState.value = ViewState.Init
                    viewModel.verificationEmailState.value = ViewState.Init
                    viewModel.verificationCode = ""
                }
            ) {
                // Cancel resets all three values, so the next attempt starts from an empty code
                // and a fresh verification state.
                Text(text = "Cancel")
            }
        },
        confirmButton = {
            TextButton(
                onClick = {
                    // Verify the code.
                    viewModel.verifyEmailCode()
                }
            ) {
                // The result comes back through verificationEmailState. Success triggers the
                // navigate-back effect in ChangeEmailScreen, and an Error lets retry reopen this
                // dialog.
                Text(text = "Verify")
            }
        }
    )
}
