// Plain local stand-in for Firebase Auth phone verification, written for this project. It keeps the
// codes "sent" by PhoneAuthProvider.verifyPhoneNumber and signs in only with a matching code.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import java.util.concurrent.ConcurrentHashMap

class FirebaseAuth internal constructor() {
    /** verificationId -> the 6-digit code sent for it. */
    internal val sentCodes = ConcurrentHashMap<String, String>()

    /** Succeeds only when the credential's code is the one sent for its verification id. */
    fun signInWithCredential(credential: PhoneAuthCredential): Task =
        Task(sentCodes[credential.verificationId] == credential.smsCode)
}
