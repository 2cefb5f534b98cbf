package com.dormeno.bookstore.ui.screen

// Action that intentionally does nothing when invoked.
object CustomListSelectionAction : () -> Unit {

    /**
     * Lets callers pass this wherever a () -> Unit callback is required.
     */
    override operator fun invoke() {
    }
}
