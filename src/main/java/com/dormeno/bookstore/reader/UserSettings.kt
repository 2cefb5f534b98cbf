package com.dormeno.bookstore.reader

import android.content.Context
import android.content.SharedPreferences
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.dormeno.bookstore.R
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.readium.r2.navigator.extensions.color
import org.readium.r2.shared.Enumerable
import org.readium.r2.shared.Incremental
import org.readium.r2.shared.Injectable
import org.readium.r2.shared.Switchable
import org.readium.r2.shared.UserProperty

/**
 * The reader's settings (font, sizes, spacing, alignment, theme, scroll mode). Each one is kept in
 * preferences under its ref and applied to the page shown by the navigator fragment as the CSS
 * property its name gives.
 */
class UserSettings(
    val preferences: SharedPreferences,
    val context: Context,
    private val navigatorFragment: Fragment
) {

    /**
     * Spinner labels, one for each fontFamily value. The first keeps the book's own font.
     */
    val fontNames = arrayOf(context.getString(R.string.reader_font_original), "Serif", "Sans-serif", "Monospace")

    val fontFamily = Enumerable(
        preferences.getInt(FONT_FAMILY_REF, 0),
        listOf("", "serif", "sans-serif", "monospace"),
        FONT_FAMILY_REF,
        "font-family"
    )
    val fontOverride = Switchable(
        "readium-font-on",
        "readium-font-off",
        preferences.getBoolean(FONT_OVERRIDE_REF, false),
        FONT_OVERRIDE_REF,
        "--USER__fontOverride"
    )

    /**
     * Page background for light, sepia and dark, in that order.
     */
    val appearance = Enumerable(
        preferences.getInt(APPEARANCE_REF, APPEARANCE_LIGHT),
        listOf(R.color.reader_theme_light, R.color.reader_theme_sepia, R.color.reader_theme_dark)
            .map { cssColor(context.color(it)) },
        APPEARANCE_REF,
        "background-color"
    )
    val textAlignment = Enumerable(
        preferences.getInt(TEXT_ALIGNMENT_REF, TEXT_ALIGNMENT_JUSTIFY),
        listOf("justify", "left"),
        TEXT_ALIGNMENT_REF,
        "text-align"
    )
    val scroll = Switchable(
        "readium-scroll-on",
        "readium-scroll-off",
        preferences.getBoolean(SCROLL_REF, true),
        SCROLL_REF,
        "--USER__scroll"
    )
    val fontSize = Incremental(preferences.getFloat(FONT_SIZE_REF, 100f), 75f, 250f, 25f, "%", FONT_SIZE_REF, "font-size")
    val lineHeight = Incremental(preferences.getFloat(LINE_HEIGHT_REF, 1.5f), 1f, 2.5f, 0.25f, "", LINE_HEIGHT_REF, "line-height")
    val pageMargins = Incremental(preferences.getFloat(PAGE_MARGINS_REF, 0.5f), 0f, 3f, 0.25f, "em", PAGE_MARGINS_REF, "padding")
    val wordSpacing = Incremental(preferences.getFloat(WORD_SPACING_REF, 0f), 0f, 1f, 0.25f, "rem", WORD_SPACING_REF, "word-spacing")
    val letterSpacing = Incremental(preferences.getFloat(LETTER_SPACING_REF, 0f), 0f, 0.5f, 0.0625f, "em", LETTER_SPACING_REF, "letter-spacing")

    private val userProperties: List<UserProperty> = listOf(
        fontFamily, fontOverride, appearance, textAlignment, scroll,
        fontSize, lineHeight, pageMargins, wordSpacing, letterSpacing
    )

    fun updateSwitchable(switchable: Switchable) {
        preferences.edit().putBoolean(switchable.ref, switchable.on).apply()
        saveChanges()
    }

    fun updateEnumerable(enumerable: Enumerable) {
        preferences.edit().putInt(enumerable.ref, enumerable.index).apply()
        saveChanges()
    }

    fun updateIncremental(incremental: Incremental) {
        preferences.edit().putFloat(incremental.ref, incremental.value).apply()
        saveChanges()
    }

    /**
     * Sets the property with this ref on the page shown now. The dark theme also turns the text
     * light, and the other themes turn it dark.
     */
    fun updateViewCSS(ref: String) {
        val webView = navigatorFragment.view as? WebView ?: return
        userProperties.filter { it.ref == ref }.forEach { property ->
            webView.setProperty(property.name, property.toString())
            if (property === appearance) {
                webView.setProperty("color", textColor)
            }
        }
    }

    /** The text colour that goes with the theme. */
    private val textColor get() = if (appearance.index == APPEARANCE_DARK) "#FFFFFF" else "#000000"

    /**
     * Writes every property, and the theme's text colour, as {"name", "value"} to the
     * UserProperties.json that MainViewModel.openBook gives the server for the publication.
     */
    private fun saveChanges() {
        val file = File(context.filesDir.path + "/" + Injectable.Style.rawValue + "/UserProperties.json")
        file.parentFile?.mkdirs()
        val json = JSONArray()
        userProperties.forEach { json.put(JSONObject(it.getJson())) }
        json.put(JSONObject().put("name", "color").put("value", textColor))
        file.writeText(json.toString())
    }

    /**
     * An empty value removes the property, so the book's own style shows again.
     */
    private fun WebView.setProperty(name: String, value: String) {
        evaluateJavascript(
            "document.documentElement.style.setProperty(${JSONObject.quote(name)}, ${JSONObject.quote(value)});",
            null
        )
    }

    private fun cssColor(color: Int): String = String.format("#%06X", 0xFFFFFF and color)

    companion object {
        const val FONT_FAMILY_REF = "fontFamily"
        const val FONT_OVERRIDE_REF = "fontOverride"
        const val APPEARANCE_REF = "appearance"
        const val TEXT_ALIGNMENT_REF = "textAlign"
        const val SCROLL_REF = "scroll"
        const val FONT_SIZE_REF = "fontSize"
        const val LINE_HEIGHT_REF = "lineHeight"
        const val PAGE_MARGINS_REF = "pageMargins"
        const val WORD_SPACING_REF = "wordSpacing"
        const val LETTER_SPACING_REF = "letterSpacing"

        const val APPEARANCE_LIGHT = 0
        const val APPEARANCE_SEPIA = 1
        const val APPEARANCE_DARK = 2

        const val TEXT_ALIGNMENT_JUSTIFY = 0
        const val TEXT_ALIGNMENT_LEFT = 1
    }
}
