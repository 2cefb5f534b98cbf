/*
 * Builds SoundMarkRepository objects for Dagger. Each get() call takes an ApiService and an
 * AppDataStoreRepository from the injected providers and passes them to the constructor through
 * newInstance. The factory holds no state beyond the two provider references, so whether the
 * dependencies are shared or fresh depends only on what those providers return.
 */
package com.dormeno.bookstore.data.repository;

import com.dormeno.bookstore.data.remote.ApiService;
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SoundMarkRepository_Factory implements Factory<SoundMarkRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AppDataStoreRepository> appDataStoreRepositoryProvider;

  public SoundMarkRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<AppDataStoreRepository> appDataStoreRepositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.appDataStoreRepositoryProvider = appDataStoreRepositoryProvider;
  }

  @Override
  public SoundMarkRepository get() {
    // The providers are read in constructor-argument order, and every call yields a separate
    // repository object.
    return newInstance(apiServiceProvider.get(), appDataStoreRepositoryProvider.get());
  }

  public static SoundMarkRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<AppDataStoreRepository> appDataStoreRepositoryProvider) {
    return new SoundMarkRepository_Factory(apiServiceProvider, appDataStoreRepositoryProvider);
  }

  /**
   * Both get() and direct callers with ready dependencies go through this single constructor call.
   */
  public static SoundMarkRepository newInstance(ApiService apiService,
      AppDataStoreRepository appDataStoreRepository) {
    return new SoundMarkRepository(apiService, appDataStoreRepository);
  }
}
