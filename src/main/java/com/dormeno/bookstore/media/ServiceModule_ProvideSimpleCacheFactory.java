/*
 * Builds the Cache consumed by the cache data source and download manager factories in this
 * package. get() resolves a Context and a StandaloneDatabaseProvider and forwards both to
 * provideSimpleCache, which calls ServiceModule and throws on a null result.
 */
package com.dormeno.bookstore.media;

import android.content.Context;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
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
public final class ServiceModule_ProvideSimpleCacheFactory implements Factory<Cache> {
  private final Provider<Context> contextProvider;

  private final Provider<StandaloneDatabaseProvider> databaseProvider;

  public ServiceModule_ProvideSimpleCacheFactory(Provider<Context> contextProvider,
      Provider<StandaloneDatabaseProvider> databaseProvider) {
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Cache get() {
    // Nothing is stored here, so each get() asks ServiceModule for a cache again; keeping one
    // Cache instance relies on scoping around this factory.
    return provideSimpleCache(contextProvider.get(), databaseProvider.get());
  }

  public static ServiceModule_ProvideSimpleCacheFactory create(
      Provider<Context> contextProvider,
      Provider<StandaloneDatabaseProvider> databaseProvider) {
    return new ServiceModule_ProvideSimpleCacheFactory(contextProvider, databaseProvider);
  }

  // Takes the database provider as the concrete StandaloneDatabaseProvider type, matching what
  // ServiceModule_ProvideDataBaseProviderFactory produces.
  public static Cache provideSimpleCache(Context context, StandaloneDatabaseProvider databaseProvider) {
    return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideSimpleCache(context, databaseProvider));
  }
}
