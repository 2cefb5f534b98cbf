/*
 * Backs a login screen: Compose state holds the typed email, password and field error messages,
 * and login() checks them before calling the authentication repository. Each response from the
 * repository's flow is mapped onto loginStateFlow, which moves from Init to Loading and then to
 * Success or Error. On success, tokens and a JSON profile are written through the data store
 * repository before Success is published.
 */
package com.dormeno.bookstore.viewmodel

import androidx.compose.runtime.getValue
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.model.Profile
import com.dormeno.bookstore.data.remote.NetworkResponse
import com.dormeno.bookstore.data.repository.AuthenticationRepository
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val authenticationRepository: AuthenticationRepository,
    private val dataStoreRepository: AppDataStoreRepository
) : ViewModel() {

    /**
     * Starts at Init; the UI observes this flow for the result of each login attempt.
     */
    val loginStateFlow: MutableStateFlow<ViewState<Any>> = MutableStateFlow(ViewState.Init)
    var validation by mutableStateOf(true)
    var email by mutableStateOf("")
    var emailValidationMessage by mutableStateOf("")
    var password by mutableStateOf("")
    var passwordValidationMessage by mutableStateOf("")

    /**
     * All flags and messages are reset first, so errors from an earlier attempt clear. Both fields
     * are checked, so both messages can show at once. With an empty email and the password "x",
     * the result is false and only the email message is set.
     */
    private fun checkInput(): Boolean {
        validation = true
        emailValidationMessage = ""
        passwordValidationMessage = ""

        if (email.isEmpty()) {
            validation = false
            emailValidationMessage = "E-posta boş olamaz"
        }
        if (password.isEmpty()) {
            validation = false
            passwordValidationMessage = "Şifre boş olamaz"
        }
        return validation
    }

    fun login() {
        // If either field is empty, no request is made and the flow stays unchanged.
        if (checkInput()) {
            viewModelScope.launch(Dispatchers.IO) {
                authenticationRepository.login(
                    email,
                    password
                ).onStart {
                    // Loading is set when collection begins, before the first response arrives.
                    loginStateFlow.value = ViewState.Loading
                }.collect { response ->
                    when (response) {
                        is NetworkResponse.Success -> {
                            // Token type, access token and refresh token are saved before the
                            // Success state is set.
                            dataStoreRepository.saveTokenType(response.body.tokenType)
                            dataStoreRepository.saveAccessToken(response.body.accessToken)
                            dataStoreRepository.saveRefreshToken(response.body.refreshToken)
                            // The login response has no phone number, so phone is null in the
                            // stored profile.
                            val profile = Profile(
                                name = response.body.fullName,
                                email = response.body.email,
                                phone = null,
                                profileImage = response.body.profileImage
                            )
                            dataStoreRepository.saveProfile(Gson().toJson(profile))
                            loginStateFlow.value = ViewState.Success(response.body)
                        }

                        is NetworkResponse.ApiError -> loginStateFlow.value =
                            ViewState.Error(response.body.error)

                        is NetworkResponse.NetworkError -> {
                            // Network and unknown failures get fixed messages instead of a
                            // server-provided one.
                            loginStateFlow.value = ViewState.Error("NetworkError")
                        }

                        is NetworkResponse.UnknownError -> {
                            loginStateFlow.value = ViewState.Error("UnknownError")
                        }
                    }
                }
            }
        }
    }
}
