/*
 * Fills three fields of a MediaPlayerService: a CacheDataSource.Factory, an ExoPlayer and a
 * MediaSource. injectMembers asks each provider once and routes the values through static setters
 * that write the fields directly. The assignments are independent of each other, so the service
 * holds all three only after injectMembers returns.
 */
package com.dormeno.bookstore.media;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MediaPlayerService_MembersInjector implements MembersInjector<MediaPlayerService> {
  private final Provider<CacheDataSource.Factory> cacheDataSourceFactoryProvider;

  private final Provider<ExoPlayer> exoPlayerProvider;

  private final Provider<MediaSource> mediaSourceProvider;

  public MediaPlayerService_MembersInjector(
      Provider<CacheDataSource.Factory> cacheDataSourceFactoryProvider,
      Provider<ExoPlayer> exoPlayerProvider, Provider<MediaSource> mediaSourceProvider) {
    this.cacheDataSourceFactoryProvider = cacheDataSourceFactoryProvider;
    this.exoPlayerProvider = exoPlayerProvider;
    this.mediaSourceProvider = mediaSourceProvider;
  }

  public static MembersInjector<MediaPlayerService> create(
      Provider<CacheDataSource.Factory> cacheDataSourceFactoryProvider,
      Provider<ExoPlayer> exoPlayerProvider, Provider<MediaSource> mediaSourceProvider) {
    return new MediaPlayerService_MembersInjector(cacheDataSourceFactoryProvider, exoPlayerProvider, mediaSourceProvider);
  }

  @Override
  public void injectMembers(MediaPlayerService instance) {
    // The order is fixed as cache factory, then player, then media source; if a provider throws,
    // fields assigned before it keep their new values and later ones stay as they were.
    injectCacheDataSourceFactory(instance, cacheDataSourceFactoryProvider.get());
    injectExoPlayer(instance, exoPlayerProvider.get());
    injectMediaSource(instance, mediaSourceProvider.get());
  }

  public static void injectCacheDataSourceFactory(MediaPlayerService instance,
      CacheDataSource.Factory cacheDataSourceFactory) {
    instance.cacheDataSourceFactory = cacheDataSourceFactory;
  }

  // Assigns without a null check, so passing null leaves the service's player field null.
  public static void injectExoPlayer(MediaPlayerService instance, ExoPlayer exoPlayer) {
    instance.exoPlayer = exoPlayer;
  }

  public static void injectMediaSource(MediaPlayerService instance, MediaSource mediaSource) {
    instance.mediaSource = mediaSource;
  }
}
