/*
 * Loads publishers through PublisherRepository and exposes the outcome as two observable state
 * flows, one for the whole list and one for a single publisher. Each fetch launches a coroutine on
 * the IO dispatcher in the view model's scope, sets Loading when the repository flow starts, then
 * maps each NetworkResponse to Success or Error. A flow stays at Init until getPublisherList or
 * getPublisherDetail is called; repeated calls start separate collectors that write to the same
 * flow.
 */
package com.dormeno.bookstore.ui.publisher

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.model.Publisher
import com.dormeno.bookstore.data.remote.NetworkResponse
import com.dormeno.bookstore.data.repository.PublisherRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

@HiltViewModel
class PublisherViewModel @Inject constructor(
    private val publisherRepository: PublisherRepository
) : ViewModel() {

    /**
     * Exposed as MutableStateFlow and holds Init until getPublisherList runs.
     */
    val publishersStateFlow = MutableStateFlow<ViewState<List<Publisher>>>(ViewState.Init)
    val publisherStateFlow = MutableStateFlow<ViewState<Publisher>>(ViewState.Init)


    fun getPublisherList() {
        // Dispatchers.IO keeps the repository call off the main thread, and the job is cancelled
        // along with the view model's scope.
        viewModelScope.launch(Dispatchers.IO) {
            publisherRepository.getPublisherList()
                .onStart {
                    publishersStateFlow.value = ViewState.Loading
                }
                .collect { response ->
                    when (response) {
                        is NetworkResponse.Success -> {
                            // A transport-level success can still carry success = false in its
                            // body; that case becomes Error with the body's message.
                            if (response.body.success) {
                                publishersStateFlow.value =
                                    ViewState.Success(
                                        response.body.innerData
                                    )
                            } else {
                                publishersStateFlow.value =
                                    ViewState.Error(response.body.message)
                            }
                        }
                        is NetworkResponse.ApiError -> {
                            // The error text comes from the API error body, while the two
                            // remaining cases use the fixed labels UnknownError and NetworkError.
                            publishersStateFlow.value =
                                ViewState.Error(response.body.error)
                        }

                        is NetworkResponse.UnknownError -> {
                            publishersStateFlow.value =
                                ViewState.Error("UnknownError")
                        }

                        is NetworkResponse.NetworkError -> {
                            publishersStateFlow.value =
                                ViewState.Error("NetworkError")
                        }
                    }
                }
        }
    }


    /**
     * As in the list fetch, an HTTP success whose body flags failure becomes Error.
     */
    fun getPublisherDetail(id: String) {
        // This uses the same launch-and-collect pattern as getPublisherList but writes only to
        // publisherStateFlow, so a detail fetch never changes the list state.
        viewModelScope.launch(Dispatchers.IO) {
            publisherRepository.getPublisher(id)
                .onStart { publisherStateFlow.value = ViewState.Loading }
                .collect { response ->
                    when (response) {
                        is NetworkResponse.Success -> publisherStateFlow.value =
                            if (response.body.success) ViewState.Success(
                                response.body.innerData
                            ) else ViewState.Error(response.body.message)

                        is NetworkResponse.NetworkError -> {
                            publisherStateFlow.value =
                                ViewState.Error("NetworkError")

                        }

                        is NetworkResponse.ApiError ->
                            publisherStateFlow.value = ViewState.Error(response.body.error)

                        is NetworkResponse.UnknownError ->
                            publisherStateFlow.value = ViewState.Error("UnknownError")
                    }
                }
        }
    }
}
