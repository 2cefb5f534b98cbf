/*
 * Handles a font choice from the spinner. The chosen position becomes the font family index.
 * Position 0 turns the font override off, and any other position turns it on.
 */
package com.dormeno.bookstore.reader

import android.view.View
import android.widget.AdapterView

class FontSelectedListener(
    private val fontFamily: org.readium.r2.shared.Enumerable,
    private val fontOverride: org.readium.r2.shared.Switchable,
    private val settings: UserSettings
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(
        parent: AdapterView<*>,
        view: View,
        pos: Int,
        id: Long
    ) {
        fontFamily.index = pos
        fontOverride.on = pos != 0
        // Both values are stored in the settings before the view CSS for each key is refreshed.
        settings.updateSwitchable(fontOverride)
        settings.updateEnumerable(fontFamily)
        settings.updateViewCSS("fontOverride")
        settings.updateViewCSS("fontFamily")
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
