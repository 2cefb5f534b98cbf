/*
 * Book serves as both a Room row in the books table and a Gson model, so one instance can go from
 * parsed JSON straight into the database. Its list fields are stored as JSON text through
 * ListConverter.
 */
package com.dormeno.bookstore.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * The primary key is the Kotlin property id, stored in the column bookContentId that BookDao
 * queries use and read from the JSON key of the same name. The discount property is filled from
 * the JSON key averagePoint. addedToFavorites and addedLists are var, so callers can change them
 * and save with update.
 */
@Entity(tableName = "books")
data class Book(
    @PrimaryKey
    @ColumnInfo(name = "bookContentId")
    @SerializedName("bookContentId") val id: String,
    @SerializedName("bookName") val name: String,
    @SerializedName("summary") val summary: String,
    @SerializedName("author") val author: String,
    @SerializedName("publisher") val publisher: String,
    @SerializedName("vocalization") val vocalization: String,
    @SerializedName("filePath") val bookPath: String?,
    @SerializedName("imagePath") val imagePath: String,
    @SerializedName("audioPath") val audioPath: String?,
    @SerializedName("addedToFavorites") var addedToFavorites: Boolean,
    @SerializedName("averagePoint") val discount: Int,
    @SerializedName("progression") val progression: String?,
    @SerializedName("chapters") val chapterList: List<Chapter>,
    @SerializedName("buyLink") val buyLink: String,
    @SerializedName("lastUpdateDate") val lastUpdateDate: Long,
    @SerializedName("addedLists") var addedLists: List<CustomList>?,
    @SerializedName("bookFeeType") val bookFeeType: Int,
    @SerializedName("languageName") val languageName: String,
    @SerializedName("languageCulture") val languageCulture: String,
    @SerializedName("otherBookContents") val otherBookContents: List<OtherBookContent>?
)
