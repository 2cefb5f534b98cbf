/*
 * Stores the app's language, locale, auth tokens, profile, subscription and per-id sound marks in
 * a preferences DataStore behind blocking properties and functions. Each write runs a DataStore
 * edit inside runBlocking and hands the key update to an edit extension on the preferences. Each
 * read builds a flow over appDataStore.data and takes its first value, also inside runBlocking, so
 * every call blocks the calling thread until the store answers. The profile is saved as JSON text,
 * and the profile and subscription are read back by parsing stored JSON with Gson.
 */
package com.dormeno.bookstore.utils.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

import com.google.gson.Gson
import com.dormeno.bookstore.data.model.Profile
import com.dormeno.bookstore.data.model.Subscription

import javax.inject.Inject

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first

class AppDataStoreRepository @Inject constructor(private val appDataStore: DataStore<Preferences>) {

    var language: String
        set(language: String) {
            runBlocking {
                appDataStore.edit { it.setLanguageEdit(language) }
            }
        }
        get() = runBlocking { LanguageFlow(appDataStore.data).first() }

    var locale: String
        set(locale: String) {
            runBlocking {
                appDataStore.edit { it.setLocaleEdit(locale) }
            }
        }
        get() = runBlocking { LocaleFlow(appDataStore.data).first() }

    fun saveAccessToken(accessToken: String) {
        runBlocking {
            appDataStore.edit { it.saveAccessTokenEdit(accessToken) }
        }
    }

    val accessToken: String
        get() = runBlocking { AccessTokenFlow(appDataStore.data).first() }

    fun saveTokenType(tokenType: String) {
        runBlocking {
            appDataStore.edit { it.saveTokenTypeEdit(tokenType) }
        }
    }

    val tokenType: String
        get() = runBlocking { TokenTypeFlow(appDataStore.data).first() }

    /**
     * Joins the two stored values with one space, so tokenType "Bearer" and accessToken "abc" give
     * "Bearer abc"; each part is a separate blocking read.
     */
    val token: String
        get() = runBlocking { "$tokenType $accessToken" }

    fun saveRefreshToken(refreshToken: String) {
        runBlocking {
            appDataStore.edit { it.saveRefreshTokenEdit(refreshToken) }
        }
    }

    val refreshToken: String
        /**
         * Declares InterruptedException for Java callers, because runBlocking throws it if the
         * waiting thread is interrupted.
         */
        @Throws(InterruptedException::class)
        get() = runBlocking {
            RefreshTokenFlow(appDataStore.data).first()
        }

    fun saveProfile(profileJson: String) {
        runBlocking {
            appDataStore.edit { it.saveProfileEdit(profileJson) }
        }
    }

    private val profileJson: String
        get() = runBlocking { ProfileJsonFlow(appDataStore.data).first() }

    /**
     * Parses the stored JSON again with a new Gson on every access, so the next read reflects a
     * later saveProfile call.
     */
    val profile: Profile?
        get() = runBlocking {
            Gson().fromJson(profileJson, Profile::class.java)
        }

    fun saveSubscription(subscription: Subscription?) {
        runBlocking {
            appDataStore.edit { it.saveSubscriptionEdit(subscription) }
        }
    }

    private val subscriptionJson: String
        get() = runBlocking {
            SubscriptionJsonFlow(appDataStore.data).first()
        }

    val subscription: Subscription?
        get() = runBlocking {
            Gson().fromJson(subscriptionJson, Subscription::class.java)
        }

    fun saveSoundMark(id: String, value: Long) {
        runBlocking {
            appDataStore.edit { it.saveSoundMarkEdit(id, value) }
        }
    }

    /**
     * Reads one snapshot of the value that saveSoundMark stored under this id.
     */
    fun getSoundMark(id: String): Long = runBlocking {
        SoundMarkFlow(appDataStore.data, id).first()
    }

    /**
     * Runs clearEdit as a single edit transaction.
     */
    fun clear() {
        runBlocking {
            appDataStore.edit { it.clearEdit() }
        }
    }
}
