// Plain local stand-in for Firebase Auth phone verification, written for this project: what to
// verify and whom to tell. The activity and timeout are accepted and not used.
package com.google.firebase.auth

import android.app.Activity
import java.util.concurrent.TimeUnit

class PhoneAuthOptions private constructor(
    internal val auth: FirebaseAuth,
    internal val phoneNumber: String,
    internal val callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks,
) {
    class Builder internal constructor(private val auth: FirebaseAuth) {
        private var phoneNumber: String? = null
        private var callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks? = null

        fun setPhoneNumber(phoneNumber: String) = apply { this.phoneNumber = phoneNumber }
        fun setActivity(activity: Activity) = this
        fun setTimeout(timeout: Long, unit: TimeUnit) = this
        fun setCallbacks(callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks) =
            apply { this.callbacks = callbacks }

        fun build() = PhoneAuthOptions(
            auth,
            requireNotNull(phoneNumber) { "setPhoneNumber was not called" },
            requireNotNull(callbacks) { "setCallbacks was not called" },
        )
    }

    companion object {
        fun newBuilder(auth: FirebaseAuth) = Builder(auth)
    }
}
