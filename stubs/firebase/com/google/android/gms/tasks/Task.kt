// Plain local stand-in for the Play services Task, written for this project: the already finished
// result of FirebaseAuth.signInWithCredential. Listeners are called on the main thread.
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper

class Task internal constructor(val isSuccessful: Boolean) {
    fun addOnCompleteListener(listener: (Task) -> Unit): Task {
        Handler(Looper.getMainLooper()).post { listener(this) }
        return this
    }
}
