// Plain local stand-in for Firebase Auth phone verification, written for this project: the error
// handed to onVerificationFailed.
package com.google.firebase

open class FirebaseException(message: String) : Exception(message)
