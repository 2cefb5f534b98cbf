/*
 * Produces CategoryRepository instances, passing each one a freshly requested ApiService and
 * AppDataStoreRepository from the stored providers. Because the factory retains nothing, repeated
 * get() calls give distinct repositories.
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
public final class CategoryRepository_Factory implements Factory<CategoryRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AppDataStoreRepository> dataStoreRepositoryProvider;

  public CategoryRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<AppDataStoreRepository> dataStoreRepositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
  }

  @Override
  public CategoryRepository get() {
    // Both providers are asked on every call, left argument first, so a failure in the ApiService
    // provider means the data store provider is never consulted.
    return newInstance(apiServiceProvider.get(), dataStoreRepositoryProvider.get());
  }

  public static CategoryRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<AppDataStoreRepository> dataStoreRepositoryProvider) {
    return new CategoryRepository_Factory(apiServiceProvider, dataStoreRepositoryProvider);
  }

  // Calls the constructor directly, without null checks.
  public static CategoryRepository newInstance(ApiService apiService,
      AppDataStoreRepository dataStoreRepository) {
    return new CategoryRepository(apiService, dataStoreRepository);
  }
}
