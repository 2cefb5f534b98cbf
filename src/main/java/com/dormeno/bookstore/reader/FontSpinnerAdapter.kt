/*
 * Adapter for font names whose dropdown marks the currently selected family with a dark primary
 * background and white text; every other row gets a white background and black text.
 */
package com.dormeno.bookstore.reader

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.dormeno.bookstore.R
import org.readium.r2.navigator.extensions.color

class FontSpinnerAdapter(
    private val fonts: Array<String>,
    private val fontFamily: org.readium.r2.shared.Enumerable,
    context: Context
) : ArrayAdapter<String>(context, R.layout.item_font_spinner, fonts) {
    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // Passing null instead of convertView makes each row a new view, so colours from a
        // recycled row never carry over.
        val view = super.getDropDownView(position, null, parent)
        // fontFamily.index is read on every call, so the highlighted row follows the index's
        // current value, which FontSelectedListener sets.
        if (position == fontFamily.index) {
            view.setBackgroundColor(context.color(R.color.colorPrimaryDark))
            // The row is item_font_spinner's root, itself the TextView.
            (view as TextView).setTextColor(Color.WHITE)
        } else {
            // Both branches set both colours, so no row keeps a half-applied style.
            view.setBackgroundColor(Color.WHITE)
            (view as TextView).setTextColor(Color.BLACK)
        }
        return view
    }
}
