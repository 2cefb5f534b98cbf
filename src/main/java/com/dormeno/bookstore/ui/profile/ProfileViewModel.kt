/*
 * Loads the user profile for display and keeps the stored copy and the download count current.
 * getProfile starts the book-count load and the profile request as separate coroutines in
 * viewModelScope. Each response is written to profileState. A success is also serialized to JSON
 * and saved in the data store. A failure falls back to the stored profile. signOut clears the data
 * store.
 */
package com.dormeno.bookstore.ui.profile

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.model.Profile
import com.dormeno.bookstore.data.remote.NetworkResponse
import com.dormeno.bookstore.data.repository.AccountRepository
import com.dormeno.bookstore.data.repository.BookRepository
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    val appDataStoreRepository: AppDataStoreRepository,
    val bookRepository: BookRepository
) : ViewModel() {

    /**
     * Starts at Init, moves to Loading when the request flow starts, then to Success or Error for
     * each response.
     */
    val profileState = MutableStateFlow<ViewState<Profile>>(ViewState.Init)
    var downloadCount by mutableStateOf(0)
    /**
     * Read once from the data store when the view model is created, and getProfile does not
     * refresh it.
     */
    var subscription by mutableStateOf(appDataStoreRepository.subscription)

    /**
     * The download count is loaded again with the profile, each time Profile is shown.
     */
    fun getProfile() {
        loadDownloadCount()
        viewModelScope.launch {
            accountRepository.getProfile().onStart {
                profileState.value = ViewState.Loading
            }.collect { response ->
                if (response is NetworkResponse.Success) {
                    val gson = Gson()
                    val json = gson.toJson(response.body.innerData)
                    appDataStoreRepository.saveProfile(json)
                    profileState.value = ViewState.Success(response.body.innerData)
                } else {
                    // Fall back to the cached profile when the request fails
                    appDataStoreRepository.profile?.let {
                        profileState.value = ViewState.Success(it)
                    } ?: run {
                        // Uses an empty message when the request fails and no profile is stored.
                        profileState.value = ViewState.Error("")
                    }
                }
            }
        }
    }

    fun signOut() {
        appDataStoreRepository.clear()
    }

    private fun loadDownloadCount() {
        viewModelScope.launch {
            // Runs apart from the profile request, so the count may arrive before or after the
            // profile.
            downloadCount = bookRepository.getBookCount()
        }
    }
}
