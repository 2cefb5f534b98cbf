/*
 * Produces the DownloadManager that MediaDownloadService and PlayerViewModel receive. get()
 * resolves four inputs, a Context, a StandaloneDatabaseProvider, a Cache and a
 * DefaultHttpDataSource.Factory, and passes them to provideMDownloadManager, which delegates to
 * ServiceModule and throws if it returns null. The cache factory also takes a
 * StandaloneDatabaseProvider, so whether the manager and the cache see one database provider
 * instance depends on how that provider is scoped.
 */
package com.dormeno.bookstore.media;

import android.content.Context;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ServiceModule_ProvideMDownloadManagerFactory implements Factory<DownloadManager> {
  private final Provider<Context> contextProvider;

  private final Provider<StandaloneDatabaseProvider> databaseProvider;

  private final Provider<Cache> simpleCacheProvider;

  private final Provider<DefaultHttpDataSource.Factory> dataSourceFactoryProvider;

  public ServiceModule_ProvideMDownloadManagerFactory(Provider<Context> contextProvider,
      Provider<StandaloneDatabaseProvider> databaseProvider, Provider<Cache> simpleCacheProvider,
      Provider<DefaultHttpDataSource.Factory> dataSourceFactoryProvider) {
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
    this.simpleCacheProvider = simpleCacheProvider;
    this.dataSourceFactoryProvider = dataSourceFactoryProvider;
  }

  @Override
  public DownloadManager get() {
    // Providers are read in parameter order: context, database, cache, then HTTP factory; a
    // failure in one skips the rest.
    return provideMDownloadManager(contextProvider.get(), databaseProvider.get(), simpleCacheProvider.get(), dataSourceFactoryProvider.get());
  }

  public static ServiceModule_ProvideMDownloadManagerFactory create(Provider<Context> contextProvider,
      Provider<StandaloneDatabaseProvider> databaseProvider, Provider<Cache> simpleCacheProvider,
      Provider<DefaultHttpDataSource.Factory> dataSourceFactoryProvider) {
    return new ServiceModule_ProvideMDownloadManagerFactory(contextProvider, databaseProvider, simpleCacheProvider, dataSourceFactoryProvider);
  }

  // Static entry that accepts resolved values and bypasses providers entirely.
  public static DownloadManager provideMDownloadManager(Context context,
      StandaloneDatabaseProvider databaseProvider, Cache simpleCache,
      DefaultHttpDataSource.Factory dataSourceFactory) {
    // A null from ServiceModule becomes a NullPointerException here rather than reaching callers
    // as a null manager.
    return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideMDownloadManager(context, databaseProvider, simpleCache, dataSourceFactory));
  }
}
