package com.dormeno.bookstore.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.json.JSONObject
import org.readium.r2.shared.publication.Locator

/**
 * A place the reader marked in a book, a row of the bookmarks table. location and locatorText
 * hold the Locator's locations and text as JSON; locator puts the place back together.
 */
@Entity(tableName = "bookmarks")
data class Bookmark(
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null,
    val date: Long,
    @ColumnInfo(name = "bookId")
    val book: String,
    val chapterTitle: String,
    val publicationId: String,
    val resourceIndex: Long,
    val resourceHref: String,
    val resourceType: String,
    val resourceTitle: String,
    val location: String,
    val locatorText: String,
    val progressionWeb: Double
) {
    val title: String
        get() = chapterTitle

    val locator: Locator
        get() = Locator(
            href = resourceHref,
            type = resourceType,
            title = resourceTitle,
            locations = Locator.Locations.fromJSON(JSONObject(location)),
            text = Locator.Text.fromJSON(JSONObject(locatorText))
        )
}
