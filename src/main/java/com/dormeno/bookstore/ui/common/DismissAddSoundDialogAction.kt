/*
 * Callback that sets the view model's addSoundDialogState to false when invoked.
 */
package com.dormeno.bookstore.ui.common

import com.dormeno.bookstore.media.PlayerViewModel

class DismissAddSoundDialogAction(
    private val viewModel: PlayerViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.addSoundDialogState = false
    }
}
