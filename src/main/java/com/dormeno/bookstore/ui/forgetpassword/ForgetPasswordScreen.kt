/*
 * Shows a forgot-password screen whose content follows the view model's state flow. The Init state
 * shows an email form, Loading shows a centered spinner, Error offers a retry, and Success shows
 * the server's message and leaves the screen. The form reads and writes the view model's `email`
 * and validation message directly. The screen also writes the state flow itself, resetting it to
 * Init on retry.
 */
package com.dormeno.bookstore.ui.forgetpassword

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.remote.ApiResponse
import com.dormeno.bookstore.ui.common.Error
import com.dormeno.bookstore.ui.custom.PrimaryButton
import com.dormeno.bookstore.ui.custom.CustomOutlinedTextField
import com.dormeno.bookstore.ui.theme.colorAccent

/**
 * `model` defaults to a Hilt-provided view model tied to the current navigation entry, so its
 * state survives recomposition and configuration changes.
 */
@Composable
fun ForgetPasswordScreen(
    navController: NavController, model: ForgetPasswordViewModel = hiltViewModel()
) {
    // `by` delegation makes `state` a property that smart casts can't narrow, so the branches
    // below cast it explicitly.
    val state by model.forgetPasswordStateFlow.collectAsState()
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        when (state) {
            is ViewState.Error -> Error(
                actionText = stringResource(R.string.try_again),
                description = (state as ViewState.Error).error.toString()
            ) {
                // Retrying returns to the input form
                model.forgetPasswordStateFlow.value = ViewState.Init
            }
            is ViewState.Init -> {
                InputForgetPassword(model)
            }
            is ViewState.Loading -> CircularProgressIndicator(
                modifier = Modifier.align(
                    Alignment.Center
                ), color = colorAccent
            )
            is ViewState.Success -> {
                // The server's answer is shown, then the screen returns to signing in, once.
                val context = LocalContext.current
                // This cast requires Success data to be an `ApiResponse`; any other type throws
                // `ClassCastException` here.
                val message = ((state as ViewState.Success).data as ApiResponse<*>).message
                // Keying on `Unit` runs the block once each time this branch enters composition,
                // so recomposing while in Success never repeats the toast.
                LaunchedEffect(Unit) {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                    // This returns to whichever destination opened this screen.
                    navController.popBackStack()
                }
            }
        }
    }
}

/**
 * Typed text and error messages only appear if the view model's `email` and
 * `emailValidationMessage` are backed by Compose state, since nothing here holds local state.
 */
@Composable
fun InputForgetPassword(viewModel: ForgetPasswordViewModel) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.forget_password_desc),
            color = MaterialTheme.colors.onSecondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )
        Spacer(modifier = Modifier.height(64.dp))
        // An empty validation message means valid. For example, "" gives `isError` false and no
        // error text.
        CustomOutlinedTextField(
            value = viewModel.email,
            onValueChange = { viewModel.email = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = stringResource(R.string.enter_email),
            isError = viewModel.emailValidationMessage.isNotEmpty(),
            errorMessage = viewModel.emailValidationMessage,
            singleLine = true,
            maxLines = 1
        )
        Spacer(modifier = Modifier.height(64.dp))
        // The button does not check the email itself; validation is left to `forgetPassword()`.
        PrimaryButton(
            onClick = { viewModel.forgetPassword() },
            text = stringResource(R.string.get_new_password)
        )
    }
}
