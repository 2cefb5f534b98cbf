/*
 * Creates CustomListRepository objects by resolving an ApiService and an AppDataStoreRepository
 * from the providers supplied at construction and handing them to the repository constructor.
 * Because the providers are stored rather than their values, dependency lookup waits until get()
 * is invoked.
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
public final class CustomListRepository_Factory implements Factory<CustomListRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AppDataStoreRepository> appDataStoreRepositoryProvider;

  public CustomListRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<AppDataStoreRepository> appDataStoreRepositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.appDataStoreRepositoryProvider = appDataStoreRepositoryProvider;
  }

  @Override
  public CustomListRepository get() {
    // Returns a different repository object on every call; whether the service or the data store
    // is shared depends on their providers.
    return newInstance(apiServiceProvider.get(), appDataStoreRepositoryProvider.get());
  }

  public static CustomListRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<AppDataStoreRepository> appDataStoreRepositoryProvider) {
    return new CustomListRepository_Factory(apiServiceProvider, appDataStoreRepositoryProvider);
  }

  public static CustomListRepository newInstance(ApiService apiService,
      AppDataStoreRepository appDataStoreRepository) {
    return new CustomListRepository(apiService, appDataStoreRepository);
  }
}
