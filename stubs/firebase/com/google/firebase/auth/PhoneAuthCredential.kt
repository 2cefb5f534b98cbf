// Plain local stand-in for Firebase Auth phone verification, written for this project: a
// verification id paired with the code the user typed.
package com.google.firebase.auth

class PhoneAuthCredential internal constructor(
    internal val verificationId: String,
    internal val smsCode: String,
)
