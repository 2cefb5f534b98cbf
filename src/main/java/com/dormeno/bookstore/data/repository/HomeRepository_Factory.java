/*
 * Builds HomeRepository instances from an ApiService and an AppDataStoreRepository, both looked up
 * through providers when get() runs rather than when the factory is created.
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
public final class HomeRepository_Factory implements Factory<HomeRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AppDataStoreRepository> dataStoreRepositoryProvider;

  public HomeRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<AppDataStoreRepository> dataStoreRepositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
  }

  @Override
  public HomeRepository get() {
    // Each call constructs a fresh repository; the ApiService provider is queried first, then the
    // data store provider, and an exception from either stops construction.
    return newInstance(apiServiceProvider.get(), dataStoreRepositoryProvider.get());
  }

  public static HomeRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<AppDataStoreRepository> dataStoreRepositoryProvider) {
    return new HomeRepository_Factory(apiServiceProvider, dataStoreRepositoryProvider);
  }

  // Direct construction path for callers that already hold both dependencies.
  public static HomeRepository newInstance(ApiService apiService,
      AppDataStoreRepository dataStoreRepository) {
    return new HomeRepository(apiService, dataStoreRepository);
  }
}
