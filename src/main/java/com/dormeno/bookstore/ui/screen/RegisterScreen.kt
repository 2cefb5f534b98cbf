/*
 * Builds the registration screen, whose content follows the view model's register state: the input
 * form in Init, a spinner in Loading, a single back-navigation on Success and an error panel with
 * retry on Error. The form writes each typed field straight into view model properties and reads
 * back their validation messages. The register button only runs checkInput and, if it passes,
 * opens a bottom sheet with the user agreement. Registration itself starts from the sheet's
 * approve button, so the order is validate, show the agreement, approve, register. The caller's
 * toolbarVisibility state is shared by all three composables: it goes false when the sheet opens
 * and back to true whenever the sheet is closed by approve, cancel or the back key.
 */
package com.dormeno.bookstore.ui.screen

import android.text.TextUtils
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.ui.common.Error
import com.dormeno.bookstore.ui.custom.CustomOutlinedTextField
import com.dormeno.bookstore.ui.custom.PrimaryButton
import com.dormeno.bookstore.ui.custom.SecondaryButton
import com.dormeno.bookstore.ui.theme.colorAccent
import com.dormeno.bookstore.ui.theme.colorAccentSecondary
import com.dormeno.bookstore.utils.PhoneNumberVisualTransformation
import com.dormeno.bookstore.viewmodel.RegisterViewModel
import kotlinx.coroutines.launch

/**
 * The model defaults to the Hilt-provided RegisterViewModel, so callers normally pass only the nav
 * controller and the shared toolbar flag.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun RegisterScreen(
    navController: NavController,
    toolbarVisibility: MutableState<Boolean>,
    model: RegisterViewModel = hiltViewModel()
) {

    // A composition-bound scope is needed because the back handler's callback cannot suspend;
    // coroutines launched here are cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // collectAsState turns the flow into Compose State, so every new register state recomposes the
    // when below and swaps the visible content.
    val state = model.registerStateFlow.collectAsState()

    val bottomSheetState = rememberBottomSheetScaffoldState()

    // Back is intercepted only while the sheet is expanded; with the sheet collapsed the handler
    // is disabled and the back key falls through to normal navigation.
    BackHandler(enabled = bottomSheetState.bottomSheetState.isExpanded) {
        coroutineScope.launch {
            // The function returned by RegisterBottomSheetCollapse is invoked inside the
            // coroutine, and the toolbar is restored only after that call returns, in the same
            // coroutine.
            RegisterBottomSheetCollapse(bottomSheetState)()
            toolbarVisibility.value = true
        }
    }

    // With a peek height of 0 the collapsed sheet is fully hidden; it appears only when
    // InputRegister expands it after a passing checkInput.
    BottomSheetScaffold(
        sheetContent = {
            UserAgreement(
                model,
                bottomSheetState,
                toolbarVisibility
            )
        },
        scaffoldState = bottomSheetState,
        sheetPeekHeight = 0.dp
    ) {
        Box(Modifier.fillMaxSize()) {
            // Binding the state to viewState lets the Error branch smart-cast and read its error.
            when (val viewState = state.value) {
                is ViewState.Init -> {
                    // The form is composed only in Init, so during Loading or Error it leaves
                    // composition and its remembered dropdown flag resets; typed values survive
                    // because they live in the view model.
                    InputRegister(
                        navController,
                        model,
                        bottomSheetState,
                        toolbarVisibility,
                    )
                }
                is ViewState.Loading -> {
                    // Loading replaces the form with a spinner centered in the full-size Box.
                    CircularProgressIndicator(
                        Modifier.align(Alignment.Center),
                        color = colorAccent,
                    )
                }
                is ViewState.Success -> {
                    // A successful registration leaves this screen by popping back to the previous
                    // destination, once: an effect, not every recomposition, pops it.
                    LaunchedEffect(Unit) { navController.popBackStack() }
                }
                is ViewState.Error -> {
                    // Retry calls register directly, skipping checkInput and the agreement sheet,
                    // and reuses the values still held in the view model.
                    Error(
                        description = viewState.error.toString(),
                        actionText = stringResource(R.string.try_again),
                        actionOnClick = { model.register() }
                    )
                }
                else -> {}
            }
        }
    }
}

/**
 * All field values and validation messages live in the view model; this composable holds only the
 * dropdown-open flag and UI handles for focus and the keyboard.
 */
@Composable
@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterialApi::class)
fun InputRegister(
    navController: NavController,
    viewModel: RegisterViewModel,
    bottomSheetState: BottomSheetScaffoldState,
    toolbarVisibility: MutableState<Boolean>,
) {

    val coroutineScope = rememberCoroutineScope()

    // The focus manager moves focus down on each Next action; the keyboard controller can be null,
    // hence the safe call when Done hides it.
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // Opened by clicking the country code field and closed by dismissal or by picking an item.
    val countryCodeDropdownExpanded = remember { mutableStateOf(false) }

    // Vertical scrolling keeps every field reachable when the form is taller than the space left,
    // for example with the keyboard shown.
    Column(
        Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.welcome),
            color = MaterialTheme.colors.onSecondary,
            style = MaterialTheme.typography.h5
        )
        Text(
            text = stringResource(R.string.app_name),
            color = MaterialTheme.colors.onBackground,
            style = MaterialTheme.typography.h5
        )

        Spacer(Modifier.height(64.dp))

        // Each field's error state is derived from its message: an empty message means valid, and
        // any non-empty text both marks the field and is shown below it.
        CustomOutlinedTextField(
            value = viewModel.name,
            onValueChange = { viewModel.name = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = stringResource(R.string.enter_name),
            isError = viewModel.nameValidationMessage.isNotEmpty(),
            errorMessage = viewModel.nameValidationMessage,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = {
                    focusManager.moveFocus(FocusDirection.Down)
                }
            ),
            singleLine = true,
            maxLines = 1
        )

        // The email field uses the email keyboard and moves focus on Next like the name field.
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
            keyboardActions = KeyboardActions(
                onNext = {
                    focusManager.moveFocus(FocusDirection.Down)
                }
            ),
            singleLine = true,
            maxLines = 1
        )

        // The row holds the country code, the phone field and the dropdown, which is placed
        // relative to this row.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The country code is display-only: the field is disabled and ignores edits, so only a
            // dropdown pick changes it, and the clickable modifier opens the menu.
            CustomOutlinedTextField(
                value = viewModel.selectedCountryCode.countryCode,
                onValueChange = {},
                modifier = Modifier
                    .width(80.dp)
                    .clickable {
                        countryCodeDropdownExpanded.value = true
                    },
                enabled = false,
                placeholder = stringResource(R.string.county_code),
                singleLine = true,
                maxLines = 1
            )

            Spacer(Modifier.size(16.dp))

            // The stored phone stays the raw accepted input; PhoneNumberVisualTransformation only
            // changes how it is displayed, keyed by the selected country's id, so picking another
            // country reformats the same digits.
            CustomOutlinedTextField(
                value = viewModel.phone,
                onValueChange = { phoneInput ->
                    // Accept digit-only input, or digits after a leading '+'
                    if(TextUtils.isDigitsOnly(phoneInput.removePrefix("+"))) {
                        // For example "+4912" strips to "4912" and is stored, while "12-3" fails
                        // and the field keeps its previous value; an empty string passes
                        // isDigitsOnly, so the field can be cleared.
                        viewModel.phone = phoneInput
                    }
                },
                modifier = Modifier
                    .fillMaxWidth(),
                placeholder = stringResource(R.string.enter_phone_number),
                visualTransformation = PhoneNumberVisualTransformation(
                    viewModel.selectedCountryCode.id,
                ),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone,
                ),
                singleLine = true,
                maxLines = 1
            )

            // Menu content is composed only while the menu is expanded, which is what makes the
            // effect below run on each opening.
            DropdownMenu(
                expanded = countryCodeDropdownExpanded.value,
                onDismissRequest = { countryCodeDropdownExpanded.value = false },
            ) {

                // Keyed on Unit inside the menu content, this effect runs each time the menu opens
                // and invokes the function returned by InputRegisterLoadCountryCodes.
                LaunchedEffect(Unit) {
                    InputRegisterLoadCountryCodes(viewModel)()
                }

                // Only a Success state renders items, so while the codes load or after a failure
                // the menu opens empty.
                val countryCodesState = viewModel.countryCodeStateFlow.collectAsState()

                when (val viewState = countryCodesState.value) {
                    is ViewState.Success -> {
                        // Each code becomes one item; choosing it stores the code in the view
                        // model, which updates the shown prefix and the phone formatting, and
                        // closes the menu.
                        viewState.data.forEach { code ->
                            DropdownMenuItem(
                                onClick = {
                                    viewModel.selectedCountryCode = code
                                    countryCodeDropdownExpanded.value = false
                                },
                                enabled = true,
                            ) {
                                CountryCodeItemLabel(code)
                            }
                        }
                    }
                    else -> {}
                }
            }
        }

        // The password is masked on screen only; the view model receives the plain text.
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
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = {
                    focusManager.moveFocus(FocusDirection.Down)
                }
            ),
            singleLine = true,
            maxLines = 1
        )

        // The repeat field is last, so Done hides the keyboard instead of moving focus.
        CustomOutlinedTextField(
            value = viewModel.passwordRetry,
            onValueChange = { viewModel.passwordRetry = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = stringResource(R.string.enter_password),
            isError = viewModel.passwordRetryValidationMessage.isNotEmpty(),
            errorMessage = viewModel.passwordRetryValidationMessage,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    keyboardController?.hide()
                }
            ),
            singleLine = true,
            maxLines = 1
        )

        Spacer(modifier = Modifier.height(32.dp))

        // This button never registers by itself; when checkInput returns false nothing else
        // happens here and the fields show whatever validation messages the view model now holds.
        PrimaryButton(
            onClick = {
                if (viewModel.checkInput()) {
                    // The toolbar is hidden as the sheet opens; each way of closing the sheet, by
                    // approve, cancel or back, sets it true again.
                    toolbarVisibility.value = false
                    coroutineScope.launch {
                        // Expanding animates and suspends, so it runs in a launched coroutine
                        // rather than in the click callback.
                        bottomSheetState.bottomSheetState.expand()
                    }
                }
            },
            text = stringResource(R.string.register)
        )

        Spacer(Modifier.height(32.dp))

        Row(
            verticalAlignment = Alignment.Top
        ) {
            // The prompt is split over two texts in different colors, with a space appended to the
            // first to separate them.
            Text(
                text = stringResource(R.string.already_have_an_account_1) + " ",
                color = MaterialTheme.colors.onSecondary,
                style = MaterialTheme.typography.subtitle1
            )
            Text(
                text = stringResource(R.string.already_have_an_account_2),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.subtitle1
            )
        }

        Spacer(Modifier.height(4.dp))

        // Login leaves by popping this screen, the same navigation a successful registration uses.
        SecondaryButton(
            onClick = { navController.popBackStack() },
            stringResource(R.string.login),
        )
    }
}

/**
 * The sheet content stacks the agreement text above a button column pinned to the bottom; approve
 * starts registration and cancel only closes the sheet.
 */
@Composable
@ExperimentalMaterialApi
fun UserAgreement(
    viewModel: RegisterViewModel,
    bottomSheetState: BottomSheetScaffoldState,
    toolbarVisibility: MutableState<Boolean>,
) {

    // This scope launches the suspending collapse from the button callbacks and is cancelled with
    // the sheet content.
    val coroutineScope = rememberCoroutineScope()

    ConstraintLayout {

        // The two references tie the text column to the button column in the constraints below.
        val (scrollable, buttons) = createRefs()

        Column(
            Modifier
                .fillMaxSize()
                .padding(64.dp)
                .constrainAs(scrollable) {
                    // The text column's bottom is linked to the top of the buttons, so the text
                    // sits above them.
                    bottom.linkTo(buttons.top)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(64.dp))
            Image(
                painter = painterResource(R.drawable.ic_user_agreement),
                contentDescription = "",
                modifier = Modifier.padding(32.dp),
            )
            Row(
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.user_agreement_title_start),
                    color = MaterialTheme.colors.onSecondary,
                    style = MaterialTheme.typography.h6
                )
                Spacer(Modifier.width(1.dp))
                Text(
                    text = stringResource(R.string.user_agreement_title_end),
                    color = MaterialTheme.colors.onBackground,
                    style = MaterialTheme.typography.h6
                )
            }

            Spacer(Modifier.height(64.dp))

            Text(
                text = stringResource(R.string.user_agreement_description),
                color = MaterialTheme.colors.onBackground,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.subtitle1
            )

            Spacer(Modifier.height(64.dp))

            Text(
                text = stringResource(R.string.user_agreement_description_2),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption
            )

            TextButton(
                onClick = {},
                colors = ButtonDefaults.textButtonColors(
                    contentColor = colorAccentSecondary
                )
            ) {
                Text(
                    text = stringResource(R.string.user_agreement_link),
                    textDecoration = TextDecoration.Underline,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.button
                )
            }
        }

        Column(
            Modifier
                .fillMaxWidth()
                .constrainAs(buttons) {
                    // The buttons are pinned to the bottom of the layout, which anchors the text
                    // column above them.
                    bottom.linkTo(parent.bottom)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Approve restores the toolbar, launches the collapse and calls register right away
            // without waiting for the animation; RegisterScreen then shows whatever state
            // registerStateFlow emits.
            PrimaryButton(
                onClick = {
                    toolbarVisibility.value = true
                    coroutineScope.launch {
                        bottomSheetState.bottomSheetState.collapse()
                    }
                    viewModel.register()
                },
                text = stringResource(R.string.i_approve)
            )

            Spacer(Modifier.height(16.dp))

            // Cancel only hides the sheet and restores the toolbar; the inputs stay in the view
            // model, so the user can edit them and press register again.
            SecondaryButton(
                onClick = {
                    toolbarVisibility.value = true
                    coroutineScope.launch {
                        bottomSheetState.bottomSheetState.collapse()
                    }
                },
                text = stringResource(R.string.cancel)
            )

            Spacer(Modifier.height(64.dp))
        }
    }
}
