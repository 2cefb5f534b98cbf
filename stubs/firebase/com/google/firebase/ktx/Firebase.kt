// Plain local stand-in for Firebase, written for this project: the entry point that Firebase.auth
// hangs off.
package com.google.firebase.ktx

object Firebase
