/*
 * Holds the screen state for creating and renaming custom book lists, loading them and their
 * books, and adding or removing a book from a list. The list name is Compose state that is checked
 * before create and update calls. Each repository call has its own state flow, which starts at
 * Init, turns to Loading when collection starts, then to Success or Error depending on the
 * response. A successful add or remove also changes the given book's addedLists and reloads all
 * lists.
 */
package com.dormeno.bookstore.ui.bookshelf.customlist

import androidx.compose.runtime.getValue
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.model.Book
import com.dormeno.bookstore.data.model.CustomList
import com.dormeno.bookstore.data.remote.NetworkResponse
import com.dormeno.bookstore.data.repository.BookRepository
import com.dormeno.bookstore.data.repository.CustomListRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Hilt injects both repositories. Every call runs in viewModelScope, so its work is cancelled when
 * the ViewModel is cleared.
 */
@HiltViewModel
class CustomListViewModel @Inject constructor(
    private val customListRepository: CustomListRepository,
    private val bookRepository: BookRepository
) : ViewModel() {

    /**
     * Bound to the name input. The create and update calls send its current value.
     */
    var listName by mutableStateOf("")
    /**
     * An empty string means no error. checkInput clears it at the start of each check.
     */
    var listNameValidationMessage by mutableStateOf("")

    /**
     * Each operation has its own flow, so the state of one request never overwrites another's.
     * Screens observe these flows to show loading, success or error.
     */
    val createNewListStateFlow = MutableStateFlow<ViewState<Unit>>(ViewState.Init)
    val updateListStateFlow = MutableStateFlow<ViewState<Unit>>(ViewState.Init)
    val customListsStateFlow = MutableStateFlow<ViewState<List<CustomList>>>(ViewState.Init)
    /**
     * Holds the books of one list from getCustomList. This differs from customListsStateFlow,
     * which holds the lists themselves.
     */
    val customListStateFlow = MutableStateFlow<ViewState<List<Book>>>(ViewState.Init)
    val addListItemStateFlow = MutableStateFlow<ViewState<Unit>>(ViewState.Init)
    val removeListItemStateFlow = MutableStateFlow<ViewState<Unit>>(ViewState.Init)


    /**
     * The old message is cleared first, so a fixed name doesn't keep showing an old error. Only an
     * empty name fails: "  " has length 2 and passes.
     */
    fun checkInput(): Boolean {
        listNameValidationMessage = ""
        var result = true

        if (listName.isEmpty()) {
            listNameValidationMessage = "E-posta boş olamaz"
            result = false
        }
        return result
    }

    /**
     * If the check fails, no request starts and createNewListStateFlow keeps its previous value.
     * Only the validation message changes.
     */
    fun createNewList() {
        if (checkInput())
            viewModelScope.launch {
                customListRepository.createList(listName)
                    .onStart { createNewListStateFlow.value = ViewState.Loading }
                    .collect {
                        // There are three outcomes: a transport failure gives Error with an empty
                        // message, a response with success false gives Error with the server
                        // message, and anything else gives Success.
                        if (it is NetworkResponse.Success) {
                            if (it.body.success) {
                                createNewListStateFlow.value = ViewState.Success(Unit)
                            } else
                                createNewListStateFlow.value = ViewState.Error(it.body.message)
                        } else
                            createNewListStateFlow.value = ViewState.Error("")
                    }
            }
    }

    /**
     * Sends the current listName as the new name of listId. Validation and state mapping are the
     * same as in createNewList.
     */
    fun updateList(listId: String) {
        if (checkInput())
            viewModelScope.launch {
                customListRepository.updateList(listId, listName)
                    .onStart { updateListStateFlow.value = ViewState.Loading }
                    .collect {
                        if (it is NetworkResponse.Success) {
                            if (it.body.success) {
                                updateListStateFlow.value = ViewState.Success(Unit)
                            } else
                                updateListStateFlow.value = ViewState.Error(it.body.message)
                        } else
                            updateListStateFlow.value = ViewState.Error("")
                    }
            }
    }

    /**
     * The flow is set to Loading on every call, including the refreshes started after an add or
     * remove.
     */
    fun getCustomLists() {
        viewModelScope.launch {
            customListRepository.getCustomLists()
                .onStart { customListsStateFlow.value = ViewState.Loading }
                .collect {
                    if (it is NetworkResponse.Success) {
                        if (it.body.success) {
                            customListsStateFlow.value =
                                ViewState.Success(it.body.innerData)
                        } else
                            customListsStateFlow.value = ViewState.Error(it.body.message)
                    } else
                        customListsStateFlow.value = ViewState.Error("")
                }
        }
    }

    fun addListItem(book: Book, customList: CustomList) {
        viewModelScope.launch {
            customListRepository.addListItem(book.id, customList.id)
                .onStart { addListItemStateFlow.value = ViewState.Loading }
                .collect {
                    if (it is NetworkResponse.Success) {
                        if (it.body.success) {
                            addListItemStateFlow.value = ViewState.Success(Unit)
                            // Changes the caller's Book object in place. For example, [A] plus B
                            // gives [A, B]. If addedLists is null, it stays null.
                            book.addedLists = book.addedLists?.plus(customList)
                            // Starts its own coroutine to reload the lists, after
                            // addListItemStateFlow has already been set to Success.
                            getCustomLists()
                        } else
                            addListItemStateFlow.value = ViewState.Error(it.body.message)
                    } else
                        addListItemStateFlow.value = ViewState.Error("")
                }
        }
    }

    fun removeListItem(book: Book, customList: CustomList) {
        viewModelScope.launch {
            customListRepository.removeListItem(book.id, customList.id)
                .onStart { removeListItemStateFlow.value = ViewState.Loading }
                .collect {
                    if (it is NetworkResponse.Success) {
                        if (it.body.success) {
                            removeListItemStateFlow.value = ViewState.Success(Unit)
                            // minus drops the first element equal to customList. Null stays null,
                            // as in addListItem.
                            book.addedLists = book.addedLists?.minus(customList)
                            getCustomLists()
                        } else
                            removeListItemStateFlow.value = ViewState.Error(it.body.message)
                    } else
                        removeListItemStateFlow.value = ViewState.Error("")
                }
        }
    }

    /**
     * Loads the books of the list listId into customListStateFlow. No input check is made here.
     */
    fun getCustomList(listId: String) {
        viewModelScope.launch {
            customListRepository.getCustomList(listId)
                .onStart { customListStateFlow.value = ViewState.Loading }
                .collect {
                    if (it is NetworkResponse.Success) {
                        if (it.body.success) {
                            customListStateFlow.value =
                                ViewState.Success(it.body.innerData)
                        } else
                            customListStateFlow.value = ViewState.Error(it.body.message)
                    } else
                        customListStateFlow.value = ViewState.Error("")
                }
        }
    }

}
