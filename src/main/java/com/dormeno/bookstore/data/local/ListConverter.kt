/*
 * Room type converters that store list columns as Gson JSON text and Readium locator parts as
 * their own JSON strings, and read them back. Each write converter is paired with a read converter
 * for the same type, so a change to one must keep the pair round-tripping.
 */
package com.dormeno.bookstore.data.local

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dormeno.bookstore.data.model.Chapter
import com.dormeno.bookstore.data.model.CustomList
import com.dormeno.bookstore.data.model.OtherBookContent
import org.json.JSONObject
import org.readium.r2.shared.publication.Locator

class ListConverter {

    @TypeConverter
    fun stringListToJson(stringList: List<String>?): String {
        // Null and empty lists are both stored as an empty string, so once stored they cannot be
        // told apart.
        if (stringList == null || stringList.isEmpty()) {
            return ""
        }

        return Gson().toJson(
            stringList,
            object : TypeToken<List<String>>() {}.type
        )
    }

    @TypeConverter
    fun jsonToStringList(stringListJson: String): List<String> {
        return Gson().fromJson(
            stringListJson,
            object : TypeToken<List<String>>() {}.type
        )
    }

    @TypeConverter
    fun jsonToChapterList(data: String?): List<Chapter>? {
        val gson = Gson()
        // A null column reads as an empty list rather than null.
        if (data == null) {
            return emptyList()
        }
        // The TypeToken keeps the generic element type, so Gson builds Chapter objects rather than
        // plain maps.
        val listType = object : TypeToken<List<Chapter?>?>() {}.type
        return gson.fromJson(data, listType)
    }

    @TypeConverter
    fun chapterListToJson(chapters: List<Chapter>?): String? {
        // Gson writes a null list as the JSON text null, which reads back as null rather than the
        // empty list given for a null column.
        return Gson().toJson(chapters)
    }

    @TypeConverter
    fun jsonToCustomList(data: String?): List<CustomList>? {
        val gson = Gson()
        if (data == null) {
            return emptyList()
        }
        val listType = object : TypeToken<List<CustomList?>?>() {}.type
        return gson.fromJson(data, listType)
    }

    @TypeConverter
    fun customListToJson(customLists: List<CustomList>?): String? {
        return Gson().toJson(customLists)
    }

    @TypeConverter
    fun jsonToOtherBookContents(data: String?): List<OtherBookContent>? {
        val gson = Gson()
        if (data == null) {
            return emptyList()
        }
        val listType = object : TypeToken<List<OtherBookContent?>?>() {}.type
        return gson.fromJson(data, listType)
    }

    @TypeConverter
    fun otherBookContentsToJson(otherBookContents: List<OtherBookContent>?): String? {
        return Gson().toJson(otherBookContents)
    }

    /**
     * Uses Readium's own JSON form, not Gson, so the stored text follows the Locator.Locations
     * JSON shape.
     */
    @TypeConverter
    fun locationsToJson(locations: Locator.Locations): String = locations.toJSON().toString()

    /**
     * JSONObject throws on text that is not a JSON object.
     */
    @TypeConverter
    fun jsonToLocations(json: String): Locator.Locations = Locator.Locations.fromJSON(JSONObject(json))

    @TypeConverter
    fun textToJson(text: Locator.Text): String = text.toJSON().toString()

    @TypeConverter
    fun jsonToText(json: String): Locator.Text = Locator.Text.fromJSON(JSONObject(json))
}
