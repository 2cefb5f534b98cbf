/*
 * Supplies AuthorRepository objects built from an ApiService and an AppDataStoreRepository,
 * resolving both from providers each time one is requested; the factory keeps no instance of its
 * own.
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
public final class AuthorRepository_Factory implements Factory<AuthorRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AppDataStoreRepository> dataStoreRepositoryProvider;

  public AuthorRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<AppDataStoreRepository> dataStoreRepositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
  }

  @Override
  public AuthorRepository get() {
    // If either provider throws, no repository is created and the exception propagates to the
    // caller of get().
    return newInstance(apiServiceProvider.get(), dataStoreRepositoryProvider.get());
  }

  public static AuthorRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<AppDataStoreRepository> dataStoreRepositoryProvider) {
    return new AuthorRepository_Factory(apiServiceProvider, dataStoreRepositoryProvider);
  }

  // Static entry point for direct construction when both dependencies are already at hand.
  public static AuthorRepository newInstance(ApiService apiService,
      AppDataStoreRepository dataStoreRepository) {
    return new AuthorRepository(apiService, dataStoreRepository);
  }
}
