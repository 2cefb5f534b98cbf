/*
 * Loads authors from AuthorRepository and exposes each load's progress as a ViewState in one of
 * two flows: one for the author list and one for a single author. Each public method launches a
 * coroutine on the IO dispatcher and collects the repository's flow of NetworkResponse values.
 * Before the first value arrives, the flow is set to Loading. Each response then becomes Success
 * or Error. Both methods share the same response-to-state mapping but write to separate flows.
 */
package com.dormeno.bookstore.ui.author

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.model.Author
import com.dormeno.bookstore.data.remote.NetworkResponse
import com.dormeno.bookstore.data.repository.AuthorRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

@HiltViewModel
class AuthorViewModel @Inject constructor(
    private val authorRepository: AuthorRepository,
) : ViewModel() {
    /**
     * Holds Init until getAuthorList first runs, and afterwards keeps only the most recent state.
     */
    val authorsStateFlow: MutableStateFlow<ViewState<List<Author>>> =
        MutableStateFlow(ViewState.Init)
    val authorStateFlow: MutableStateFlow<ViewState<Author>> =
        MutableStateFlow(ViewState.Init)

    /**
     * Each call starts a new coroutine, so overlapping calls all write to authorsStateFlow and the
     * last write wins.
     */
    fun getAuthorList() {
        viewModelScope.launch(Dispatchers.IO) {
            // onStart sets Loading before the repository flow emits, so collectors see Loading
            // before any result.
            authorRepository.getAuthorList()
                .onStart { authorsStateFlow.value = ViewState.Loading }
                .collect { networkResponse ->
                    when (networkResponse) {
                        is NetworkResponse.Success -> {
                            // A Success response can still carry success false in its body, and
                            // then the body's message becomes the Error text.
                            if (networkResponse.body.success) {
                                authorsStateFlow.value =
                                    ViewState.Success(networkResponse.body.innerData)
                            } else {
                                authorsStateFlow.value = ViewState.Error(networkResponse.body.message)
                            }
                        }

                        is NetworkResponse.ApiError -> {
                            authorsStateFlow.value = ViewState.Error(networkResponse.body.error)
                        }

                        is NetworkResponse.UnknownError -> {
                            // These failures carry no body text, so fixed labels are used as the
                            // error message.
                            authorsStateFlow.value = ViewState.Error("UnknownError")
                        }

                        is NetworkResponse.NetworkError -> {
                            authorsStateFlow.value = ViewState.Error("NetworkError")

                        }
                    }
                }
        }
    }

    /**
     * Uses the same mapping as getAuthorList but writes to authorStateFlow, so loading one author
     * leaves the list state untouched.
     */
    fun getAuthor(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            authorRepository.getAuthor(id)
                .onStart { authorStateFlow.value = ViewState.Loading }
                .collect { networkResponse ->
                    when (networkResponse) {
                        is NetworkResponse.Success -> {
                            if (networkResponse.body.success) {
                                authorStateFlow.value = ViewState.Success(networkResponse.body.innerData)
                            } else {
                                authorStateFlow.value = ViewState.Error(networkResponse.body.message)
                            }
                        }

                        is NetworkResponse.ApiError -> {
                            authorStateFlow.value = ViewState.Error(networkResponse.body.error)

                        }

                        is NetworkResponse.UnknownError -> {
                            authorStateFlow.value = ViewState.Error("UnknownError")
                        }

                        is NetworkResponse.NetworkError -> {
                            authorStateFlow.value = ViewState.Error("NetworkError")

                        }
                    }
                }
        }
    }
}
