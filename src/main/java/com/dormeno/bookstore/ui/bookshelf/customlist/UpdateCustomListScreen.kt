/*
 * Screen for renaming a custom list, driven by the view model's update state flow. While the state
 * is Init it shows a name field and an update button. The button calls updateList, whose result
 * comes back through the same flow and switches the screen to a spinner, an error view or a return
 * to the previous screen. The view model holds the edited name and its validation message; both
 * composables read and write them.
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
import com.dormeno.bookstore.ui.custom.PrimaryButton
import com.dormeno.bookstore.ui.custom.CustomOutlinedTextField
import com.dormeno.bookstore.ui.theme.colorAccent

@Composable
fun UpdateCustomListScreen(
    appState: AppState,
    listId: String,
    listName: String,
    viewModel: CustomListViewModel = hiltViewModel()
) {
    // Each new value in updateListStateFlow recomposes the box and picks exactly one of the four
    // branches below.
    val viewState: ViewState<Unit> by viewModel.updateListStateFlow.collectAsState()

    Box(modifier = Modifier.fillMaxSize()) {
        when (viewState) {
            is ViewState.Init -> {
                // Seeds the editable name from the argument in the Init branch, so a retry after
                // an error also resets the field to the name passed in.
                viewModel.listName = listName
                UpdateCustomListInput(listId, viewModel)
            }
            is ViewState.Loading -> {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = colorAccent
                )
            }
            is ViewState.Success -> {
                // Writes the new name into the previous entry's SavedStateHandle under "listName"
                // before navigating back, so that entry can still be reached and can read the
                // name.
                appState.navController.previousBackStackEntry?.savedStateHandle?.set("listName", viewModel.listName)
                appState.navigateBack()
            }
            is ViewState.Error -> {
                // Retry sets the flow back to Init, which shows the input again.
                Error(
                    description = (viewState as ViewState.Error).error.toString(),
                    actionText = stringResource(id = R.string.try_again),
                    actionOnClick = { viewModel.updateListStateFlow.value = ViewState.Init }
                )
            }
        }
    }
}

@Composable
fun UpdateCustomListInput(listId: String, viewModel: CustomListViewModel) {
    /** Show Input Groups */
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(64.dp))

        // Marks the field as an error only when the view model's validation message is non-empty.
        CustomOutlinedTextField(
            value = viewModel.listName,
            onValueChange = { viewModel.listName = it },
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(R.string.bookshelf_custom_list_name),
            singleLine = true,
            maxLines = 1,
            isError = viewModel.listNameValidationMessage.isNotEmpty(),
            errorMessage = viewModel.listNameValidationMessage
        )
        Spacer(modifier = Modifier.height(64.dp))
        // Passes the listId given to this screen to updateList.
        PrimaryButton(
            onClick = { viewModel.updateList(listId) },
            text = stringResource(R.string.update)
        )
    }
}
