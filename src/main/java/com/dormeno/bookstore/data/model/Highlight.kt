package com.dormeno.bookstore.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.util.MapWithDefaultCompanion

/**
 * Highlights and underlines
 *
 * @param id Unique ID of the highlight.
 * @param creation Timestamp of the highlight creation.
 * @param bookId Unique ID of the book.
 * @param style HIGHLIGHT or UNDERLINE.
 * @param tint Tint color of the highlight, as an [Int].
 * @param href The [Locator]'s href.
 * @param type The [Locator]'s media type.
 * @param title The [Locator]'s title.
 * @param totalProgression Highlight total progression.
 * @param locations See [Locator.locations]
 * @param text See [Locator.text].
 * @param annotation Associated user comment.
 */
@Entity(tableName = "highlights")
data class Highlight(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var creation: Long? = null,
    val bookId: String,
    var style: Style,
    @ColumnInfo(name = "tintColor")
    var tint: Int,
    var href: String,
    var type: String,
    var title: String? = null,
    var totalProgression: Double = 0.0,
    var locations: Locator.Locations = Locator.Locations(),
    var text: Locator.Text = Locator.Text(),
    var annotation: String = ""
) {

    enum class Style(val value: String) {

        HIGHLIGHT("highlight"),
        UNDERLINE("underline");

        /**
         * A stored string that matches neither value resolves to HIGHLIGHT instead of failing.
         */
        companion object : MapWithDefaultCompanion<String, Style>(values(), Style::value, HIGHLIGHT)
    }

    /**
     * Starts with id 0 and no creation time. A locator without a total progression stores 0.0, so
     * the field never holds null.
     */
    @Ignore
    constructor(
        bookId: String,
        style: Style,
        tint: Int,
        locator: Locator,
        annotation: String
    ) : this(
        id = 0,
        creation = null,
        bookId = bookId,
        annotation = annotation,
        style = style,
        tint = tint,
        href = locator.href,
        type = locator.type,
        title = locator.title,
        totalProgression = locator.locations.totalProgression ?: 0.0,
        locations = locator.locations,
        text = locator.text
    )

    /**
     * Built anew on every read from the current fields. The separate totalProgression field is not
     * used here; progression comes only from locations.
     */
    val locator: Locator
        get() = Locator(
            href = href,
            type = type,
            title = title,
            locations = locations,
            text = text
        )
}
