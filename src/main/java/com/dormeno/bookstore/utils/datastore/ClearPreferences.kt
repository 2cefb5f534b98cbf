/*
 * Removes every entry from the preferences being edited, leaving them empty.
 */
package com.dormeno.bookstore.utils.datastore

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.clearEdit() {
    clear()
}
