/*
 * Builds a CacheDataSource.Factory from a Cache and a DefaultHttpDataSource.Factory. get()
 * resolves both providers and passes them to provideCacheDataSourceFactory, which delegates to
 * ServiceModule and rejects a null result. The result is what MediaPlayerService_MembersInjector
 * receives for its cache factory field.
 */
package com.dormeno.bookstore.media;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ServiceModule_ProvideCacheDataSourceFactoryFactory implements Factory<CacheDataSource.Factory> {
  private final Provider<Cache> simpleCacheProvider;

  private final Provider<DefaultHttpDataSource.Factory> dataSourceFactoryProvider;

  public ServiceModule_ProvideCacheDataSourceFactoryFactory(Provider<Cache> simpleCacheProvider,
      Provider<DefaultHttpDataSource.Factory> dataSourceFactoryProvider) {
    this.simpleCacheProvider = simpleCacheProvider;
    this.dataSourceFactoryProvider = dataSourceFactoryProvider;
  }

  @Override
  public CacheDataSource.Factory get() {
    // The cache is resolved before the HTTP factory, and a provider that throws stops the call
    // before ServiceModule is reached.
    return provideCacheDataSourceFactory(simpleCacheProvider.get(), dataSourceFactoryProvider.get());
  }

  public static ServiceModule_ProvideCacheDataSourceFactoryFactory create(
      Provider<Cache> simpleCacheProvider,
      Provider<DefaultHttpDataSource.Factory> dataSourceFactoryProvider) {
    return new ServiceModule_ProvideCacheDataSourceFactoryFactory(simpleCacheProvider, dataSourceFactoryProvider);
  }

  public static CacheDataSource.Factory provideCacheDataSourceFactory(Cache simpleCache,
      DefaultHttpDataSource.Factory dataSourceFactory) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null factory.
    return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideCacheDataSourceFactory(simpleCache, dataSourceFactory));
  }
}
