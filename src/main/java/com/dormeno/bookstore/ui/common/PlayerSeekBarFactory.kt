/*
 * Builds a player SeekBar from a context, using the player seekbar drawable as its track and no
 * thumb. A change listener turns user drags into seeks on the player view model. Progress set from
 * code does not seek.
 */
package com.dormeno.bookstore.ui.common

import android.content.Context
import android.widget.SeekBar
import com.dormeno.bookstore.AppState
import com.dormeno.bookstore.R

internal class PlayerSeekBarFactory(private val appState: AppState) : (Context) -> SeekBar {

    override operator fun invoke(context: Context): SeekBar {

        return SeekBar(context).apply {
            progressDrawable = context.getDrawable(R.drawable.bg_seekbar_player)
            thumb = null

            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Setting progress from code also fires this callback with fromUser false, so
                    // syncing the bar to playback never seeks back.
                    if (fromUser) {
                        appState.playerViewModel.seekTo(progress.toLong())
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}
                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })
        }
    }
}
