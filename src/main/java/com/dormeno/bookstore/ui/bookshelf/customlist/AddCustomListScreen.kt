/*
 * Renders the screen for creating a custom list by switching on the view model's
 * createNewListStateFlow. Init shows the input form, Loading shows a centred spinner, Success
 * navigates back, and Error shows an error panel. The form reads and writes listName on the shared
 * view model, shows listNameValidationMessage as the field error, and calls createNewList from its
 * button. The error panel's retry writes Init straight into the flow, so the screen returns to the
 * form with the current listName still in place.
 */
package com.dormeno.bookstore.ui.bookshelf.customlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.R
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.ui.common.Error
import com.dormeno.bookstore.ui.custom.CustomOutlinedTextField
import com.dormeno.bookstore.ui.custom.PrimaryButton
import com.dormeno.bookstore.ui.theme.colorAccent

@Composable
fun AddCustomListScreen(appState: AppState, model: CustomListViewModel = hiltViewModel()) {
    // collectAsState turns the flow into Compose state, so each new emission recomposes the Box
    // and re-runs the when.
    val createNewListState by model.createNewListStateFlow.collectAsState()
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // In Success, LaunchedEffect keyed on Unit calls navigateBack once when that branch enters
        // composition, not on every recomposition.
        when (createNewListState) {
            is ViewState.Init -> {
                AddCustomListInput(model)
            }
            is ViewState.Loading -> {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = colorAccent
                )
            }
            is ViewState.Success -> LaunchedEffect(Unit) { appState.navigateBack() }
            is ViewState.Error -> {
                // The explicit cast is needed because a delegated local cannot be smart-cast. The
                // error is shown through toString, so its text depends on that type's
                // implementation.
                Error(
                    description = (createNewListState as ViewState.Error).error.toString(),
                    actionText = stringResource(id = R.string.try_again),
                    actionOnClick = { model.createNewListStateFlow.value = ViewState.Init }
                )
            }
        }
    }
}

@Composable
fun AddCustomListInput(viewModel: CustomListViewModel) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(64.dp))
        val listName = viewModel.listName
        // An empty message means the name is valid. Any non-empty text marks the field as an error
        // and is shown as its error message.
        val validationMessage = viewModel.listNameValidationMessage
        CustomOutlinedTextField(
            value = listName,
            onValueChange = { viewModel.listName = it },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            maxLines = 1,
            label = stringResource(id = R.string.bookshelf_new_custom_list),
            isError = validationMessage.isNotEmpty(),
            errorMessage = validationMessage
        )
        Spacer(Modifier.height(64.dp))
        PrimaryButton(text = stringResource(id = R.string.add), onClick = { viewModel.createNewList() })
    }
}
