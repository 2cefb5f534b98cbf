/*
 * Supplies Hilt with one app-wide DataStore of preferences for the singleton component, so every
 * injected consumer shares the same store.
 */
package com.dormeno.bookstore.utils.datastore

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DataStoreModule {

    @Provides
    @Singleton
    fun provideAppDataStore(
        @ApplicationContext context: Context
    ): DataStore<Preferences> {
        // Returns the dataStore extension on the application context rather than building a new
        // store.
        return context.dataStore
    }
}
