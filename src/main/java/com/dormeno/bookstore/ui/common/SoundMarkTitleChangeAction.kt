/*
 * Text-change callback that copies each new title into the view model's soundMarkTitle.
 */
package com.dormeno.bookstore.ui.common

import com.dormeno.bookstore.media.PlayerViewModel

class SoundMarkTitleChangeAction(
    private val viewModel: PlayerViewModel
) : (String) -> Unit {

    override fun invoke(title: String) {
        viewModel.soundMarkTitle = title
    }
}
