/*
 * Holds the input state and request logic for changing a signed-in user's email and phone number.
 * Compose state holds field values and validation messages, and MutableStateFlows report each
 * request's progress. An email change takes two calls: changeEmailRequest sends the new address,
 * then verifyEmailCode submits the code with that same email and, on success, saves it to the
 * cached profile. A phone change first verifies the number through Firebase phone auth, and only
 * then does changePhoneNumber call the backend. verificationId links onCodeSent to checkSmsCode,
 * so checkSmsCode must follow a successful onCodeSent.
 */
package com.dormeno.bookstore.ui.profile.account

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.dormeno.bookstore.data.ViewState
import com.dormeno.bookstore.data.model.CountryCode
import com.dormeno.bookstore.data.model.Profile
import com.dormeno.bookstore.data.remote.NetworkResponse
import com.dormeno.bookstore.data.repository.AccountRepository
import com.dormeno.bookstore.data.repository.CommonRepository
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository
import com.dormeno.bookstore.utils.findActivity
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@HiltViewModel
class AccountViewModel @Inject constructor(
        private val accountRepository: AccountRepository,
        private val commonRepository: CommonRepository,
        val appDataStoreRepository: AppDataStoreRepository
) : ViewModel() {
    var auth: FirebaseAuth = Firebase.auth

    /**
     * Read once when the view model is built; both verify paths change this same object and save
     * it back as JSON, so a null profile skips the field update.
     */
    val profile: Profile? = appDataStoreRepository.profile
    var email by mutableStateOf(profile?.email ?: "")
    var emailValidationMessage by mutableStateOf("")

    var phone by mutableStateOf("")
    var phoneValidationMessage by mutableStateOf("")
    var verificationCode by mutableStateOf("")

    /**
     * Set by onCodeSent and read by checkSmsCode; it stays empty until a code has been sent.
     */
    var verificationId by mutableStateOf("")
    var verificationCodeValidationMessage by mutableStateOf("")

    val changeEmailState = MutableStateFlow<ViewState<Unit>>(ViewState.Init)
    val verificationEmailState = MutableStateFlow<ViewState<Unit>>(ViewState.Init)
    /**
     * Covers the whole phone flow, including the outcome of the backend change request, not only
     * the Firebase verification.
     */
    val verificationPhoneState = MutableStateFlow<VerificationState<Unit>>(VerificationState.Init)

    /**
     * Selected until the user picks another; its countryCode is the prefix that getPhoneNumber
     * prepends.
     */
    var selectedCountryCode by mutableStateOf(CountryCode("TR", "+90", "Turkiye", "Turkiye"))
    val countryCodeStateFlow = MutableStateFlow<ViewState<List<CountryCode>>>(ViewState.Init)

    /**
     * Joins the two parts with no separator and trims only the local part: a countryCode of "+90"
     * with phone " 5321234567 " gives "+905321234567". changePhoneNumber calls this again, so
     * editing phone or selectedCountryCode mid-flow changes the number that is sent and stored.
     */
    private fun getPhoneNumber() = selectedCountryCode.countryCode + phone.trim()

    /**
     * The empty onStart emits no Loading, so the flow stays Init until the first response; any
     * non-success response becomes an Error with an empty message.
     */
    fun getCountryCodes() {
        viewModelScope.launch {
            commonRepository.getCountryCode().onStart { }
                    .collect {
                        if (it is NetworkResponse.Success) {
                            countryCodeStateFlow.value = ViewState.Success(it.body)
                        } else {
                            countryCodeStateFlow.value = ViewState.Error("")
                        }
                    }
        }
    }

    /**
     * Clears the previous message first so a retry starts clean; an empty email sets a fixed
     * message and sends no request. A result counts as success only when the response is a Success
     * and body.success is true; otherwise the body's message, or an empty string for a non-success
     * response, goes into Error.
     */
    fun changeEmailRequest() {
        emailValidationMessage = ""
        if (email.isNotEmpty()) {
            viewModelScope.launch {
                accountRepository.changeEmailRequest(email).onStart { changeEmailState.value = ViewState.Loading }.collect {
                    if (it is NetworkResponse.Success) {
                        if (it.body.success) {
                            changeEmailState.value = ViewState.Success(it.body.innerData)
                        } else {
                            changeEmailState.value = ViewState.Error(it.body.message)
                        }
                    } else {
                        changeEmailState.value = ViewState.Error("")
                    }
                }
            }
        } else emailValidationMessage = "HATAHATAHATAHATAHATAHATAHATAHATAHATAHATAHATAHATAHATAHATAHATAHATAHATAHATA"
    }

    /**
     * Sends the current email with the code, so email must stay the same between
     * changeEmailRequest and this call. Loading shows on changeEmailState while success lands on
     * verificationEmailState; failures are written to both flows, so either observer sees them.
     */
    fun verifyEmailCode() {
        verificationCodeValidationMessage = ""
        if (verificationCode.isNotEmpty()) {
            viewModelScope.launch {
                accountRepository.emailRequestVerify(email, verificationCode).onStart { changeEmailState.value = ViewState.Loading }.collect {
                    if (it is NetworkResponse.Success) {
                        if (it.body.success) {
                            profile?.email = email
                            appDataStoreRepository.saveProfile(Gson().toJson(profile))
                            verificationEmailState.value = ViewState.Success(it.body.innerData)
                        } else {
                            changeEmailState.value = ViewState.Error(it.body.message)
                            verificationEmailState.value = ViewState.Error(it.body.message)
                        }
                    } else {
                        changeEmailState.value = ViewState.Error("")
                        verificationEmailState.value = ViewState.Error("")
                    }
                }
            }
        } else verificationCodeValidationMessage = "HATA"
    }

    /**
     * Firebase reports the outcome through the callbacks below. Instant verification or
     * auto-retrieval goes straight to changePhoneNumber, a sent code moves to SmsCode so the user
     * can type it in, and failure moves to VerifyError.
     */
    fun verifyPhoneNumber(context: Context) {
        if (phone.isNotEmpty()) {
            verificationPhoneState.value = VerificationState.Loading
            System.out.println("phoneNumber ${getPhoneNumber()}")
            val options = PhoneAuthOptions.newBuilder(auth)
                    .setPhoneNumber(getPhoneNumber())
                    .setActivity(context.findActivity() as Activity)
                    .setTimeout(60L, TimeUnit.SECONDS)
                    .setCallbacks(
                            object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                                // The credential is not used to sign in here; the backend change
                                // starts directly.
                                override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                                    changePhoneNumber()
                                }

                                override fun onVerificationFailed(e: FirebaseException) {
                                    verificationPhoneState.value = VerificationState.VerifyError
                                    e.printStackTrace()
                                }

                                // The resend token is dropped. The qualified this is needed
                                // because the parameter shadows the property of the same name.
                                override fun onCodeSent(verificationId: String, token: PhoneAuthProvider.ForceResendingToken) {
                                    this@AccountViewModel.verificationId = verificationId
                                    verificationPhoneState.value = VerificationState.SmsCode
                                }

                                // Once the auto-retrieval window ends, a verification still
                                // waiting for the code becomes VerifyError; one that went on stays.
                                override fun onCodeAutoRetrievalTimeOut(verificationId: String) {

                                    super.onCodeAutoRetrievalTimeOut(verificationId)
                                    if (verificationPhoneState.value == VerificationState.Loading)
                                        verificationPhoneState.value = VerificationState.VerifyError
                                }
                            }
                    )
                    .build()
            // Starts verification asynchronously; the state stays Loading until one of the
            // callbacks fires.
            PhoneAuthProvider.verifyPhoneNumber(options)
        } else phoneValidationMessage = "HATA"
    }

    /**
     * Builds a credential from the stored verificationId and the entered code and signs in with
     * it. Success triggers changePhoneNumber and failure sets SmsCodeError; an empty code sets
     * only the validation message.
     */
    fun checkSmsCode() {
        verificationCodeValidationMessage = ""
        if (verificationCode.isNotEmpty()) {
            verificationPhoneState.value = VerificationState.Loading
            val credential = PhoneAuthProvider.getCredential(verificationId, verificationCode)
            auth.signInWithCredential(credential).addOnCompleteListener {
                if (it.isSuccessful) changePhoneNumber()
                else verificationPhoneState.value = VerificationState.SmsCodeError
            }
        } else verificationCodeValidationMessage = "HATA"
    }

    /**
     * Derives the number through getPhoneNumber for both the request and the saved profile.
     * ChangesError carries the body's message when the backend rejects the request and an empty
     * string for a non-success response.
     */
    fun changePhoneNumber() {
        viewModelScope.launch {
            accountRepository.changePhoneRequest(getPhoneNumber()).onStart { verificationPhoneState.value = VerificationState.Loading }.collect {
                if (it is NetworkResponse.Success) {
                    if (it.body.success) {
                        profile?.phone = getPhoneNumber()
                        appDataStoreRepository.saveProfile(Gson().toJson(profile))
                        verificationPhoneState.value = VerificationState.ChangesSuccess
                    } else verificationPhoneState.value = VerificationState.ChangesError(it.body.message)
                } else verificationPhoneState.value = VerificationState.ChangesError("")
            }
        }
    }

    /**
     * Only ChangesError uses the type parameter; the other states are objects typed as Nothing, so
     * they fit any VerificationState<T> flow.
     */
    sealed class VerificationState<out T> {
        object Init : VerificationState<Nothing>()
        object Loading : VerificationState<Nothing>()
        object SmsCode : VerificationState<Nothing>()
        object SmsCodeError : VerificationState<Nothing>()
        object VerifyError : VerificationState<Nothing>()
        object ChangesSuccess : VerificationState<Nothing>()
        data class ChangesError<T>(val error: String?) : VerificationState<T>()
    }
}
