package com.dormeno.bookstore.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.model.HomeGroup
import com.dormeno.bookstore.data.remote.NetworkResponse
import com.dormeno.bookstore.data.repository.HomeRepository
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Holds the home screen groups as a ViewState that moves from Init through Loading to Success or
 * Error.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    private val homeRepository: HomeRepository,
    val dataStoreRepository: AppDataStoreRepository
) :
    ViewModel() {

    // Using MutableStateFlow for managing the state of data
    val homeStateFlow = MutableStateFlow<ViewState<List<HomeGroup>>>(ViewState.Init)

    // Load data when the ViewModel is initialized
    init {
        // Fetch runs on creation, so the state leaves Init without a call from the screen.
        getHomeData()
    }

    // Function to fetch home data
    fun getHomeData() {
        // Language is read once per call, before launching, so a language change needs another
        // getHomeData call.
        val language = dataStoreRepository.language

        // Launching a coroutine on the IO dispatcher
        viewModelScope.launch(Dispatchers.IO) {
            // onStart sets Loading before the first response, replacing any earlier Success while
            // refetching.
            homeRepository.fetchHome(language)
                .onStart {
                    // Setting state to Loading when the flow starts
                    homeStateFlow.value = ViewState.Loading
                }
                .collect { response ->
                    when (response) {
                        // When the response is successful, set the state to Success with the inner data
                        is NetworkResponse.Success -> {
                            // Only innerData is kept from the response body.
                            homeStateFlow.value =
                                ViewState.Success(data = response.body.innerData)
                        }
                        // When there is an API error, network error, or unknown error, set the state to Error
                        is NetworkResponse.ApiError, is NetworkResponse.NetworkError, is NetworkResponse.UnknownError -> {
                            // All three failure kinds map to the same Error with an empty message,
                            // so observers cannot tell them apart.
                            homeStateFlow.value = ViewState.Error("")
                        }
                    }
                }
        }
    }
}
