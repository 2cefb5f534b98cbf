/*
 * Shows the login flow by switching on the view model's login state. While idle it shows the input
 * form, while loading a spinner, and on failure an error panel whose retry returns to the form. On
 * success it starts MainActivity in a fresh task. The form reads and writes email and password
 * directly on the view model, shows that model's validation messages, and calls login from either
 * the keyboard's Done key or the login button. The outcome comes back only through loginStateFlow,
 * so it is never read from the call itself.
 */
package com.dormeno.bookstore.ui.screen

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.dormeno.bookstore.MainActivity
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.ui.AuthRouteItem
import com.dormeno.bookstore.ui.custom.PrimaryButton
import com.dormeno.bookstore.ui.custom.SecondaryButton
import com.dormeno.bookstore.ui.custom.CustomOutlinedTextField
import com.dormeno.bookstore.ui.theme.colorAccent
import com.dormeno.bookstore.viewmodel.LoginViewModel

@Composable
fun LoginScreen(
    navController: NavController,
    model: LoginViewModel = hiltViewModel()
) {
    // collectAsState subscribes to the flow, so every new state value recomposes the when below
    // and swaps what the Box shows.
    val loginState by model.loginStateFlow.collectAsState()
    val context = LocalContext.current
    Box(modifier = Modifier.fillMaxSize()) {
        // Binding the subject to state lets the Error branch read state.error through a smart
        // cast. Any ViewState not matched here falls to the empty else and leaves the Box blank.
        when (val state = loginState) {
            is ViewState.Init -> {
                InputLogin(navController, model)
            }

            is ViewState.Loading -> {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = colorAccent
                )
            }

            is ViewState.Success -> {
                // Together, NEW_TASK and CLEAR_TASK start MainActivity in a new task after
                // clearing the current one, so pressing back from the main screen does not land on
                // this login screen.
                val intent = Intent(context, MainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // Launched once, from an effect, not on every recomposition in Success.
                LaunchedEffect(Unit) { context.startActivity(intent) }
            }

            is ViewState.Error -> {
                // Retry writes Init straight into the state flow, which recomposes this screen
                // back to InputLogin. The error text is whatever toString gives for state.error.
                com.dormeno.bookstore.ui.common.Error(
                    description = state.error.toString(),
                    actionText = stringResource(R.string.try_again),
                    actionOnClick = {
                        model.loginStateFlow.value = ViewState.Init
                    }
                )
            }

            else -> {}
        }
    }
}

/**
 * Draws the sign-in form and keeps no local state. Both field values and their validation messages
 * live on the view model, and this function only renders them and forwards edits.
 */
@Composable
fun InputLogin(
    navController: NavController,
    viewModel: LoginViewModel
) {
    // The focus manager lets the email field's Next action move focus down to the password field.
    val focusManager = LocalFocusManager.current
    // The keyboard controller can be null, which is why each hide call below uses a safe call.
    val softwareKeyboardController = LocalSoftwareKeyboardController.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The logo drawable is tinted with the theme's primary color, so it follows the active
        // theme.
        Image(
            painter = painterResource(id = R.drawable.ic_logo),
            contentDescription = "",
            modifier = Modifier.size(240.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colors.primary)
        )
        Text(
            text = stringResource(R.string.sign_in_with),
            color = MaterialTheme.colors.onSecondary,
            style = MaterialTheme.typography.h5
        )
        Text(
            text = stringResource(R.string.app_name),
            color = MaterialTheme.colors.onBackground,
            style = MaterialTheme.typography.h5
        )
        Spacer(Modifier.height((32).dp))
        // An empty validation message counts as valid. Any non-empty text both flags the field as
        // an error and is shown as its message.
        CustomOutlinedTextField(
            value = viewModel.email,
            onValueChange = { viewModel.email = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = stringResource(R.string.enter_email),
            isError = viewModel.emailValidationMessage.isNotEmpty(),
            errorMessage = viewModel.emailValidationMessage,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(onNext = {
                focusManager.moveFocus(FocusDirection.Down)
            }),
            singleLine = true,
            maxLines = 1
        )
        Spacer(Modifier.height((16).dp))
        // The password is masked by PasswordVisualTransformation. Its Done action triggers the
        // same login and keyboard hide as the login button, so submitting from the keyboard and
        // tapping the button behave alike.
        CustomOutlinedTextField(
            value = viewModel.password,
            onValueChange = { viewModel.password = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = stringResource(R.string.enter_password),
            isError = viewModel.passwordValidationMessage.isNotEmpty(),
            errorMessage = viewModel.passwordValidationMessage,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = {
                viewModel.login()
                softwareKeyboardController?.hide()
            }),
            singleLine = true,
            maxLines = 1
        )
        // The full-width Box keeps the forgot-password button at the start edge rather than
        // centered by the Column.
        Box(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            TextButton(
                onClick = {
                    navController.navigate(AuthRouteItem.ForgetPassword.route)
                },
                content = {
                    Text(
                        text = stringResource(R.string.forget_password),
                    )
                }
            )
        }
        Spacer(Modifier.height((32).dp))
        // Login is started first and the keyboard hidden after. The screen then changes only when
        // the view model updates loginStateFlow.
        PrimaryButton(
            text = stringResource(id = R.string.login),
            onClick = {
                viewModel.login()
                softwareKeyboardController?.hide()
            }
        )
        Spacer(Modifier.height((64).dp))
        Row {
            // The trailing space separates the two differently colored halves of the sentence
            // placed side by side in this Row.
            Text(
                text = "${stringResource(R.string.become_member_1)} ",
                color = MaterialTheme.colors.onSecondary,
                style = MaterialTheme.typography.subtitle1
            )
            Text(
                text = stringResource(R.string.become_member_2),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.subtitle1
            )
        }
        Spacer(Modifier.height(4.dp))
        // Register navigates within the same NavController as forgot-password, so it stays in the
        // auth route graph instead of starting another activity.
        SecondaryButton(
            text = stringResource(R.string.register),
            onClick = {
                navController.navigate(AuthRouteItem.Register.route)
            },
        )
    }
}
