// Small local stand-in for the EPUB toolkit (org.readium.r2.*), written for this project from its
// call sites (Highlight, Bookmark, BookRepository, BookshelfViewModel, BookViewModel, reader/*).
package org.readium.r2.shared.publication

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONArray
import org.json.JSONObject

/**
 * A position in a publication: the resource [href] (absolute, e.g. "/OEBPS/ch1.xhtml") and its
 * media [type], with [locations] inside it and optional surrounding [text].
 */
@Parcelize
data class Locator(
    val href: String,
    val type: String,
    val title: String? = null,
    val locations: Locations = Locations(),
    val text: Text = Text()
) : Parcelable {

    /**
     * @param fragments URI fragments (element ids) in the resource.
     * @param progression Position in the resource, 0.0 to 1.0.
     * @param position Index of the resource in the reading order, 1-based.
     * @param totalProgression Position in the whole publication, 0.0 to 1.0.
     */
    @Parcelize
    data class Locations(
        val fragments: List<String> = emptyList(),
        val progression: Double? = null,
        val position: Int? = null,
        val totalProgression: Double? = null
    ) : Parcelable {

        fun toJSON(): JSONObject = JSONObject().apply {
            if (fragments.isNotEmpty()) put("fragments", JSONArray(fragments))
            progression?.let { put("progression", it) }
            position?.let { put("position", it) }
            totalProgression?.let { put("totalProgression", it) }
        }

        companion object {
            /** Missing or invalid fields are left null; a null [json] gives empty locations. */
            fun fromJSON(json: JSONObject?): Locations {
                json ?: return Locations()
                val fragments = json.optJSONArray("fragments")
                    ?.let { array -> (0 until array.length()).mapNotNull { array.optString(it, "").ifEmpty { null } } }
                    ?: listOfNotNull(json.optNullableString("fragment"))
                return Locations(
                    fragments = fragments,
                    progression = json.optNullableDouble("progression")?.takeIf { it in 0.0..1.0 },
                    position = json.optNullableDouble("position")?.toInt()?.takeIf { it > 0 },
                    totalProgression = json.optNullableDouble("totalProgression")?.takeIf { it in 0.0..1.0 }
                )
            }
        }
    }

    /** Text around the location: [before] it, the [highlight]ed passage itself, and [after] it. */
    @Parcelize
    data class Text(
        val before: String? = null,
        val highlight: String? = null,
        val after: String? = null
    ) : Parcelable {

        fun toJSON(): JSONObject = JSONObject().apply {
            putOpt("before", before)
            putOpt("highlight", highlight)
            putOpt("after", after)
        }

        companion object {
            fun fromJSON(json: JSONObject?): Text = Text(
                before = json?.optNullableString("before"),
                highlight = json?.optNullableString("highlight"),
                after = json?.optNullableString("after")
            )
        }
    }

    fun toJSON(): JSONObject = JSONObject().apply {
        put("href", href)
        put("type", type)
        putOpt("title", title)
        val locationsJson = locations.toJSON()
        if (locationsJson.length() > 0) put("locations", locationsJson)
        val textJson = text.toJSON()
        if (textJson.length() > 0) put("text", textJson)
    }

    companion object {
        /** Null when [json] is null or has no "href". A missing "type" gives "". */
        fun fromJSON(json: JSONObject?): Locator? {
            json ?: return null
            val href = json.optNullableString("href") ?: return null
            return Locator(
                href = href,
                type = json.optNullableString("type") ?: "",
                title = json.optNullableString("title"),
                locations = Locations.fromJSON(json.optJSONObject("locations")),
                text = Text.fromJSON(json.optJSONObject("text"))
            )
        }
    }
}

/** A page of locators, e.g. the search results found in one resource. */
data class LocatorCollection(
    val metadata: Metadata = Metadata(),
    val links: List<Link> = emptyList(),
    val locators: List<Locator> = emptyList()
) {
    data class Metadata(val title: String? = null, val numberOfItems: Int? = null)
}

internal fun JSONObject.optNullableString(name: String): String? =
    if (has(name) && !isNull(name)) optString(name) else null

internal fun JSONObject.optNullableDouble(name: String): Double? =
    if (has(name) && !isNull(name)) optDouble(name).takeUnless { it.isNaN() } else null
