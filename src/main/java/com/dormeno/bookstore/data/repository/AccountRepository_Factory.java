/*
 * Constructs AccountRepository objects by resolving an ApiService and an AppDataStoreRepository
 * from their providers and calling the repository's constructor. Nothing is cached, so every get()
 * yields a new AccountRepository, though the dependencies it receives may be shared if their
 * providers return shared instances.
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
public final class AccountRepository_Factory implements Factory<AccountRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AppDataStoreRepository> appDataStoreRepositoryProvider;

  public AccountRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<AppDataStoreRepository> appDataStoreRepositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.appDataStoreRepositoryProvider = appDataStoreRepositoryProvider;
  }

  @Override
  public AccountRepository get() {
    // The ApiService provider is resolved first, matching the constructor's parameter order.
    return newInstance(apiServiceProvider.get(), appDataStoreRepositoryProvider.get());
  }

  public static AccountRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<AppDataStoreRepository> appDataStoreRepositoryProvider) {
    return new AccountRepository_Factory(apiServiceProvider, appDataStoreRepositoryProvider);
  }

  // Lets callers construct the repository with dependencies they already hold, skipping the
  // providers.
  public static AccountRepository newInstance(ApiService apiService,
      AppDataStoreRepository appDataStoreRepository) {
    return new AccountRepository(apiService, appDataStoreRepository);
  }
}
