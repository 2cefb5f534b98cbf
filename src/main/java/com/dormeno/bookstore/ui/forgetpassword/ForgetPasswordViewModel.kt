/*
 * Drives the forgot-password screen. The UI writes email, calls forgetPassword, and observes
 * forgetPasswordStateFlow together with the validation fields. Input is checked locally first, so
 * only a non-empty email reaches the repository. The repository flow is collected on the IO
 * dispatcher, and each NetworkResponse is mapped onto a ViewState.
 */
package com.dormeno.bookstore.ui.forgetpassword

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.remote.NetworkResponse
import com.dormeno.bookstore.data.repository.AuthenticationRepository
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

@HiltViewModel
class ForgetPasswordViewModel @Inject constructor(private val authenticationRepository: AuthenticationRepository, private val dataStoreRepository: AppDataStoreRepository) : ViewModel() {

    /**
     * Starts at Init, turns Loading when collection begins, then ends at Success or Error for each
     * response. It is public and mutable, so outside code can also write to it.
     */
    val forgetPasswordStateFlow: MutableStateFlow<ViewState<Any>> = MutableStateFlow(ViewState.Init)

    var validation by mutableStateOf(true)
    var email by mutableStateOf("")
    var emailValidationMessage by mutableStateOf("")

    private fun checkInput(): Boolean {
        // Both fields are reset before checking, so an earlier error clears once the email is
        // filled in. Whitespace-only input still passes, because only isEmpty is tested.
        validation = true
        emailValidationMessage = ""

        if (email.isEmpty()) {
            validation = false
            emailValidationMessage = "E-posta boş olamaz"
        }
        return validation
    }

    fun forgetPassword() {
        // An early return leaves the state flow at its previous value, so only
        // emailValidationMessage reports the problem.
        if (!checkInput()) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            authenticationRepository.forgetPassword(email).onStart {
                // onStart runs before the first emission, so Loading is set even if the request
                // then fails at once.
                forgetPasswordStateFlow.value = ViewState.Loading
            }.collect { response ->
                when (response) {
                    is NetworkResponse.Success -> {
                        // A Success response can still carry success = false in its body, and that
                        // case becomes an Error with the body's message.
                        if (response.body.success) {
                            forgetPasswordStateFlow.value = ViewState.Success(response.body)

                        } else {
                            forgetPasswordStateFlow.value = ViewState.Error(response.body.message)
                        }
                    }
                    is NetworkResponse.ApiError -> {
                        forgetPasswordStateFlow.value = ViewState.Error(response.body.error)
                    }
                    is NetworkResponse.NetworkError -> {
                        // Network and unknown failures have no server text, so fixed labels are
                        // emitted instead.
                        forgetPasswordStateFlow.value = ViewState.Error("NetworkError")
                    }
                    is NetworkResponse.UnknownError -> {
                        forgetPasswordStateFlow.value = ViewState.Error("UnknownError")
                    }
                }
            }
        }
    }


}
