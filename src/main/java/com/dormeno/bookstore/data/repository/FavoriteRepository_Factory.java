/*
 * Supplies FavoriteRepository instances, each given an ApiService and an AppDataStoreRepository
 * drawn from the stored providers at the moment get() is called. Holding providers instead of
 * values lets the factory exist before those dependencies are built.
 */
package com.dormeno.bookstore.data.repository;

import com.dormeno.bookstore.data.remote.ApiService;
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class FavoriteRepository_Factory implements Factory<FavoriteRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AppDataStoreRepository> appDataStoreRepositoryProvider;

  public FavoriteRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<AppDataStoreRepository> appDataStoreRepositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.appDataStoreRepositoryProvider = appDataStoreRepositoryProvider;
  }

  @Override
  public FavoriteRepository get() {
    // No caching: two calls produce two repositories.
    return newInstance(apiServiceProvider.get(), appDataStoreRepositoryProvider.get());
  }

  public static FavoriteRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<AppDataStoreRepository> appDataStoreRepositoryProvider) {
    return new FavoriteRepository_Factory(apiServiceProvider, appDataStoreRepositoryProvider);
  }

  // Constructor arguments go through unchecked, so null inputs reach FavoriteRepository as they
  // are.
  public static FavoriteRepository newInstance(ApiService apiService,
      AppDataStoreRepository appDataStoreRepository) {
    return new FavoriteRepository(apiService, appDataStoreRepository);
  }
}
