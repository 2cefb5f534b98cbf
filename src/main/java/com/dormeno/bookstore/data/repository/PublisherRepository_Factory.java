/*
 * Provides PublisherRepository objects, giving each an ApiService and an AppDataStoreRepository
 * fetched from the providers on request. The factory stores only those two providers and keeps no
 * repository, so whoever calls get() decides how long the result lives and whether it is shared.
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
public final class PublisherRepository_Factory implements Factory<PublisherRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AppDataStoreRepository> dataStoreRepositoryProvider;

  public PublisherRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<AppDataStoreRepository> dataStoreRepositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
  }

  @Override
  public PublisherRepository get() {
    // Dependencies are resolved in parameter order, ApiService before the data store.
    return newInstance(apiServiceProvider.get(), dataStoreRepositoryProvider.get());
  }

  public static PublisherRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<AppDataStoreRepository> dataStoreRepositoryProvider) {
    return new PublisherRepository_Factory(apiServiceProvider, dataStoreRepositoryProvider);
  }

  // Builds the repository with no null checks on the arguments.
  public static PublisherRepository newInstance(ApiService apiService,
      AppDataStoreRepository dataStoreRepository) {
    return new PublisherRepository(apiService, dataStoreRepository);
  }
}
