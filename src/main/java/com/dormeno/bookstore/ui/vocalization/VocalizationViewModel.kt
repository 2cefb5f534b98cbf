/*
 * Loads vocalizations from the repository and publishes each outcome as a ViewState that the UI
 * can observe. Each loader launches a coroutine on the IO dispatcher in viewModelScope, so the
 * work stops when the ViewModel is cleared. It sets Loading when collection starts, then maps
 * every NetworkResponse to Success or Error. The list and the single detail write to separate
 * state flows, so one load never overwrites the other's state.
 */
package com.dormeno.bookstore.ui.vocalization

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.model.Vocalization
import com.dormeno.bookstore.data.remote.NetworkResponse
import com.dormeno.bookstore.data.repository.VocalizationRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

@HiltViewModel
class VocalizationViewModel @Inject constructor(
    private val vocalizationRepository: VocalizationRepository
) : ViewModel() {


    /**
     * Stays at Init until getVocalizationList is first called.
     */
    val vocalizationsStateFlow: MutableStateFlow<ViewState<List<Vocalization>>> =
        MutableStateFlow(ViewState.Init)

    val vocalizationStateFlow: MutableStateFlow<ViewState<Vocalization>> =
        MutableStateFlow(ViewState.Init)

    fun getVocalizationList() {

        viewModelScope.launch(Dispatchers.IO) {

            // onStart sets Loading before the first emission, so observers see Loading even when
            // the request fails at once.
            vocalizationRepository.getVocalizationList().onStart {
                vocalizationsStateFlow.value = ViewState.Loading
            }.collect {
                when (it) {
                    is NetworkResponse.Success -> {
                        // A Success response can still carry success false; that case becomes an
                        // Error with the body's message instead of showing data.
                        if (it.body.success) {
                            vocalizationsStateFlow.value =
                                ViewState.Success(it.body.innerData)

                        } else {
                            vocalizationsStateFlow.value = ViewState.Error(it.body.message)
                        }

                    }
                    is NetworkResponse.ApiError -> {
                        vocalizationsStateFlow.value = ViewState.Error(it.body.error)
                    }
                    is NetworkResponse.UnknownError -> {
                        // Unknown and network failures carry no server message here, so fixed
                        // labels are published.
                        vocalizationsStateFlow.value = ViewState.Error("UnknownError")
                    }
                    is NetworkResponse.NetworkError -> {
                        vocalizationsStateFlow.value = ViewState.Error("NetworkError")
                    }
                }
            }
        }
    }

    fun getVocalizationDetail(id: String) {

        // Each call launches a new coroutine; loads already running are not cancelled here.
        viewModelScope.launch(Dispatchers.IO) {

            vocalizationRepository.getVocalizationDetail(id).onStart {
                vocalizationStateFlow.value = ViewState.Loading
            }.collect {
                // Unlike the list path, body.success is not checked, so every Success response is
                // published as data.
                when (it) {
                    is NetworkResponse.Success -> {
                        vocalizationStateFlow.value =
                            ViewState.Success(it.body.innerData)
                    }
                    is NetworkResponse.ApiError -> {
                        vocalizationStateFlow.value = ViewState.Error(it.body.error)
                    }
                    is NetworkResponse.UnknownError -> {
                        vocalizationStateFlow.value = ViewState.Error("UnknownError")
                    }
                    is NetworkResponse.NetworkError -> {
                        vocalizationStateFlow.value = ViewState.Error("NetworkError")
                    }
                }
            }
        }
    }
}
