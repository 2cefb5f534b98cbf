// Plain local stand-in for Firebase Auth phone verification, written for this project. Instead of
// an SMS it makes a random 6-digit code, writes it to the log and stdout ("SMS to=<phone>
// code=<code>"), and reports onCodeSent on the main thread.
package com.google.firebase.auth

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.firebase.FirebaseException
import java.util.UUID
import kotlin.random.Random

object PhoneAuthProvider {
    abstract class OnVerificationStateChangedCallbacks {
        abstract fun onVerificationCompleted(credential: PhoneAuthCredential)
        abstract fun onVerificationFailed(e: FirebaseException)
        open fun onCodeSent(verificationId: String, token: ForceResendingToken) {}
        open fun onCodeAutoRetrievalTimeOut(verificationId: String) {}
    }

    class ForceResendingToken internal constructor()

    fun verifyPhoneNumber(options: PhoneAuthOptions) {
        val verificationId = UUID.randomUUID().toString()
        val code = "%06d".format(Random.nextInt(1_000_000))
        options.auth.sentCodes[verificationId] = code
        Log.i("FirebaseAuthStandIn", "SMS to=${options.phoneNumber} code=$code")
        System.out.println("SMS to=${options.phoneNumber} code=$code")
        Handler(Looper.getMainLooper()).post {
            options.callbacks.onCodeSent(verificationId, ForceResendingToken())
        }
    }

    fun getCredential(verificationId: String, smsCode: String) =
        PhoneAuthCredential(verificationId, smsCode)
}
