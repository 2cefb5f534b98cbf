/*
 * Supplies ViewModel creation extras. It uses the given producer when one is passed; when the
 * producer is null, it falls back to the activity's default extras.
 */
package com.dormeno.bookstore.reader

class ReaderActivityViewModelsDefaultExtras(
    private val extrasProducer: (() -> androidx.lifecycle.viewmodel.CreationExtras)?,
    private val activity: androidx.activity.ComponentActivity
) : kotlin.jvm.functions.Function0<androidx.lifecycle.viewmodel.CreationExtras> {
    override fun invoke(): androidx.lifecycle.viewmodel.CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
