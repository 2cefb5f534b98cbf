/*
 * Supplies app-wide singletons for audio playback and offline media through Hilt. One
 * StandaloneDatabaseProvider and one SimpleCache under the app's cache directory are shared by the
 * cache-backed data source factory and the DownloadManager. This way downloaded media and streamed
 * reads use the same store, with HTTP as the upstream for both. The ExoPlayer is built with music
 * audio attributes and does not depend on the cache wiring here.
 */
package com.dormeno.bookstore.media

import android.content.Context
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.concurrent.Executors
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object ServiceModule {
    /**
     * Music content with media usage; handed to the player with focus handling on.
     */
    @Singleton
    @Provides
    fun provideAudioAttributes(): AudioAttributes = AudioAttributes.Builder()
        .setContentType(C.CONTENT_TYPE_MUSIC)
        .setUsage(C.USAGE_MEDIA)
        .build()

    @Singleton
    @Provides
    fun provideExoPlayer(
        @ApplicationContext context: Context,
        audioAttributes: AudioAttributes
    ): ExoPlayer = ExoPlayer.Builder(context).build().apply {
        // true lets the player request and give up audio focus itself.
        setAudioAttributes(audioAttributes, true)
        // Pauses playback when audio output becomes noisy, such as headphones being unplugged.
        setHandleAudioBecomingNoisy(true)
    }

    /**
     * Provided as the concrete type, which the cache and download manager request directly.
     */
    @Singleton
    @Provides
    fun provideDataBaseProvider(@ApplicationContext context: Context) = StandaloneDatabaseProvider(context)

    // The same provider under its interface, for MediaDownloadUtil.
    @Singleton
    @Provides
    fun provideDownloadDatabaseProvider(databaseProvider: StandaloneDatabaseProvider): DatabaseProvider = databaseProvider

    @Singleton
    @Provides
    fun provideDataSourceFactory() = DefaultHttpDataSource.Factory()

    /**
     * Reads are served from the cache first and fall back to the HTTP factory on a miss.
     */
    @Singleton
    @Provides
    fun provideCacheDataSourceFactory(
        simpleCache: Cache,
        dataSourceFactory: DefaultHttpDataSource.Factory
    ): CacheDataSource.Factory = CacheDataSource.Factory()
        .setCache(simpleCache)
        .setUpstreamDataSourceFactory(dataSourceFactory)

    /**
     * NoOpCacheEvictor never evicts, so the media directory grows until entries are removed
     * explicitly; the singleton scope keeps to one SimpleCache per directory, which SimpleCache
     * requires.
     */
    @Singleton
    @Provides
    fun provideSimpleCache(
        @ApplicationContext context: Context,
        databaseProvider: StandaloneDatabaseProvider
    ): Cache = SimpleCache(
        File(context.cacheDir, "media"),
        NoOpCacheEvictor(),
        databaseProvider
    )

    /**
     * Fetches over HTTP into the shared cache, tracks downloads in the same database, and uses a
     * fixed pool of six threads for download work.
     */
    @Singleton
    @Provides
    fun provideMDownloadManager(
        @ApplicationContext context: Context,
        databaseProvider: StandaloneDatabaseProvider,
        simpleCache: Cache,
        dataSourceFactory: DefaultHttpDataSource.Factory
    ) = DownloadManager(
        context,
        databaseProvider,
        simpleCache,
        dataSourceFactory,
        Executors.newFixedThreadPool(6)
    )
}
