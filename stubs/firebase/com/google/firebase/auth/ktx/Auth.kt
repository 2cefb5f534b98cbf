// Plain local stand-in for Firebase Auth, written for this project: Firebase.auth gives the one
// local FirebaseAuth.
package com.google.firebase.auth.ktx

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase

private val defaultAuth = FirebaseAuth()

val Firebase.auth: FirebaseAuth
    get() = defaultAuth
