/*
 * Supplies the activity's default ViewModelProvider factory, read each time it is invoked rather
 * than when this object is built.
 */
package com.dormeno.bookstore.reader

class ReaderActivityViewModelsDefaultFactory(
    private val activity: androidx.activity.ComponentActivity
) : kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelProvider.Factory> {
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
