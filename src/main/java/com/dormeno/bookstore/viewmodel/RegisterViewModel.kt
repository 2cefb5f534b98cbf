/*
 * Collects a registration form as Compose state, validates it locally, and sends it to the
 * authentication repository while loading country dialing codes through the common repository.
 * Screens write the public fields, call register(), and watch registerStateFlow for Init, Loading,
 * Success or Error. checkInput() must pass before any network call starts, and it refills the
 * message fields that the form shows beside each input.
 */
package com.dormeno.bookstore.viewmodel

import androidx.compose.runtime.getValue
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.model.CountryCode
import com.dormeno.bookstore.data.remote.NetworkResponse
import com.dormeno.bookstore.data.repository.AuthenticationRepository
import com.dormeno.bookstore.data.repository.CommonRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

@HiltViewModel
class RegisterViewModel @Inject constructor(
    private val authenticationRepository: AuthenticationRepository,
    private val commonRepository: CommonRepository
) : ViewModel() {

    /**
     * Holds Init until register() starts collecting, then Loading, then a Success or Error built
     * from the repository response.
     */
    val registerStateFlow = MutableStateFlow<ViewState<Any?>>(ViewState.Init)

    /**
     * Holds the result of the most recent checkInput() call, which resets it to true before
     * checking.
     */
    var validation: Boolean by mutableStateOf(true)

    var name: String by mutableStateOf("")
    var nameValidationMessage: String by mutableStateOf("")
    var email: String by mutableStateOf("")
    var emailValidationMessage: String by mutableStateOf("")
    var phone: String by mutableStateOf("")
    var mobileValidationMessage: String by mutableStateOf("")
    var password: String by mutableStateOf("")
    var passwordValidationMessage: String by mutableStateOf("")
    var passwordRetry: String by mutableStateOf("")
    var passwordRetryValidationMessage: String by mutableStateOf("")
    var selectedCountryCode: CountryCode by mutableStateOf(CountryCode("TR", "+90", "Turkiye", "Turkiye"))
    /**
     * Builds the number from the selected dialing code and the trimmed input, so "+90" and "
     * 5551234567 " give "+905551234567".
     */
    private val phoneNumber get() = "${selectedCountryCode.countryCode}${phone.trim()}"

    val countryCodeStateFlow = MutableStateFlow<ViewState<List<CountryCode>>>(ViewState.Init)

    /**
     * A Success response publishes its body list; any other response kind publishes an Error with
     * an empty message.
     */
    fun getCountryCodes() {
        viewModelScope.launch {
            commonRepository.getCountryCode()
                .onStart { }.collect {
                    if (it is NetworkResponse.Success) {
                        countryCodeStateFlow.value = ViewState.Success(it.body)
                    } else {
                        countryCodeStateFlow.value = ViewState.Error("")
                    }
                }
        }
    }

    /**
     * Clears every message first so messages from an earlier attempt disappear, then runs all
     * checks without stopping at the first failure, so several messages can show at once; the
     * phone field is never checked.
     */
    fun checkInput(): Boolean {
        validation = true
        nameValidationMessage = ""
        emailValidationMessage = ""
        mobileValidationMessage = ""
        passwordValidationMessage = ""
        passwordRetryValidationMessage = ""

        if (name.isEmpty()) {
            validation = false
            nameValidationMessage = "İsim boş olamaz"
        }
        if (email.isEmpty()) {
            validation = false
            emailValidationMessage = "E-posta boş olamaz"
        }
        if (password.isNullOrEmpty()) {
            validation = false
            passwordValidationMessage = "Şifre boş olamaz"
        } else if (password.length < 6) {
            validation = false
            passwordValidationMessage = "Şifre 6 karakterden uzun olmalı"
        }
        // Runs independently of the password checks, so an empty password with a non-empty retry
        // sets both messages.
        if (password != passwordRetry) {
            validation = false
            passwordRetryValidationMessage = "Şifre ve şifre tekrar aynı değil"
        }
        return validation
    }

    fun register() {
        if (checkInput()) {
            viewModelScope.launch(Dispatchers.IO) {
                // The full phone number is sent only when the raw phone input is non-empty;
                // otherwise an empty string is sent.
                authenticationRepository.register(name, email, if (phone.isNotEmpty()) phoneNumber else "", password, password)
                    .onStart { registerStateFlow.value = ViewState.Loading }
                    .collect {
                        if (it is NetworkResponse.Success) {
                            // A transport-level Success whose body status is not 200 is still
                            // published as an Error, carrying the body's message.
                            if (it.body.statusCode == 200) {
                                registerStateFlow.value = ViewState.Success(it.body)
                            } else {
                                registerStateFlow.value = ViewState.Error(it.body.message)
                            }
                        } else if (it is NetworkResponse.ApiError) {
                            registerStateFlow.value = ViewState.Error(it.body.error)
                        } else if (it is NetworkResponse.NetworkError) {
                            registerStateFlow.value = ViewState.Error("NetworkError")
                        } else if (it is NetworkResponse.UnknownError) {
                            registerStateFlow.value = ViewState.Error("UnknownError")
                        }
                    }
            }
        }
    }
}
