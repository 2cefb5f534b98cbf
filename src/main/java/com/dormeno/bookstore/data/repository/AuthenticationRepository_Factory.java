/*
 * Creates AuthenticationRepository instances, each wired with an ApiService and an
 * AppDataStoreRepository obtained from the providers the factory holds. Lookup is deferred: the
 * providers are stored at construction, and their values are requested only when a repository is
 * needed.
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
public final class AuthenticationRepository_Factory implements Factory<AuthenticationRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AppDataStoreRepository> dataStoreRepositoryProvider;

  public AuthenticationRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<AppDataStoreRepository> dataStoreRepositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
  }

  @Override
  public AuthenticationRepository get() {
    // A new repository is built on every call; this factory retains no instance between calls.
    return newInstance(apiServiceProvider.get(), dataStoreRepositoryProvider.get());
  }

  public static AuthenticationRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<AppDataStoreRepository> dataStoreRepositoryProvider) {
    return new AuthenticationRepository_Factory(apiServiceProvider, dataStoreRepositoryProvider);
  }

  // Unlike the NetworkModule factories, no null check is made here, so null arguments pass
  // straight into the constructor.
  public static AuthenticationRepository newInstance(ApiService apiService,
      AppDataStoreRepository dataStoreRepository) {
    return new AuthenticationRepository(apiService, dataStoreRepository);
  }
}
