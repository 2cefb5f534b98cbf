/*
 * Adapts a player view model into a no-argument callback that adds a sound bookmark.
 */
package com.dormeno.bookstore.ui.common

import com.dormeno.bookstore.media.PlayerViewModel

class AddSoundBookMarkAction(
    private val viewModel: PlayerViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.addSoundBookMark()
    }
}
