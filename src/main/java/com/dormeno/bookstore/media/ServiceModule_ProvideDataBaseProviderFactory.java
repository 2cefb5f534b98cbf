/*
 * Provides the StandaloneDatabaseProvider that the cache and download manager factories in this
 * package take. get() resolves a Context and hands it to provideDataBaseProvider, which calls
 * ServiceModule and throws if the module returns null.
 */
package com.dormeno.bookstore.media;

import android.content.Context;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ServiceModule_ProvideDataBaseProviderFactory implements Factory<StandaloneDatabaseProvider> {
  private final Provider<Context> contextProvider;

  public ServiceModule_ProvideDataBaseProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StandaloneDatabaseProvider get() {
    // Nothing is cached here, so each get() calls the module again; sharing one database provider
    // depends on how this factory is wrapped.
    return provideDataBaseProvider(contextProvider.get());
  }

  public static ServiceModule_ProvideDataBaseProviderFactory create(
      Provider<Context> contextProvider) {
    return new ServiceModule_ProvideDataBaseProviderFactory(contextProvider);
  }

  public static StandaloneDatabaseProvider provideDataBaseProvider(Context context) {
    return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideDataBaseProvider(context));
  }
}
