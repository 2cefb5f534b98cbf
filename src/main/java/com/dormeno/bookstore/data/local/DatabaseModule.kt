/*
 * Hilt module that builds one app-wide AppDatabase and hands out its BookDao, so every injection
 * shares the same database.
 */
package com.dormeno.bookstore.data.local

import android.app.Application
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {
    @Provides
    @Singleton
    fun provideAppDatabase(application: Application): AppDatabase {
        // With fallbackToDestructiveMigration, a version change that has no migration drops and
        // recreates the tables, losing stored rows. allowMainThreadQueries permits queries on the
        // UI thread.
        return Room.databaseBuilder(application, AppDatabase::class.java, "dormeno_books_test_6.db")
            .fallbackToDestructiveMigration()
            .allowMainThreadQueries()
            .build()
    }

    @Provides
    @Singleton
    fun provideBookDao(appDatabase: AppDatabase): BookDao {
        return appDatabase.bookDao()
    }
}
