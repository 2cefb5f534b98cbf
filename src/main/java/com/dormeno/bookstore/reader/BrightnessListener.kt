/*
 * Turns each seek bar change into the window's screen brightness and saves it. This runs for every
 * change, including ones where fromUser is false.
 */
package com.dormeno.bookstore.reader

import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity

class BrightnessListener(
    private val settings: UserSettings
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean
    ) {
        (settings.context as AppCompatActivity).run {
            val layoutParams = window.attributes
            // Progress is converted to float before dividing, so 40 gives 0.4; integer division
            // would give 0.
            layoutParams.screenBrightness = progress.toFloat() / 100
            // Reassigning window.attributes is what makes the window apply the changed brightness.
            window.attributes = layoutParams
        }
        // Saved under "reader_brightness" with apply(), which writes to disk asynchronously.
        settings.preferences.edit()
            .putInt("reader_brightness", progress)
            .apply()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
