/*
 * Builds SearchRepository objects for Dagger. Each get() call takes one ApiService and one
 * AppDataStoreRepository from the two providers, in that order, and passes them to newInstance.
 * The factory keeps only these two provider references, so whether the dependencies are shared or
 * fresh is decided by the providers, not here.
 */
package com.dormeno.bookstore.data.repository;

import com.dormeno.bookstore.data.remote.ApiService;
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchRepository_Factory implements Factory<SearchRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AppDataStoreRepository> dataStoreRepositoryProvider;

  public SearchRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<AppDataStoreRepository> dataStoreRepositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
  }

  @Override
  public SearchRepository get() {
    // Every call constructs a new SearchRepository; any reuse must come from a scope applied
    // outside this factory.
    return newInstance(apiServiceProvider.get(), dataStoreRepositoryProvider.get());
  }

  public static SearchRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<AppDataStoreRepository> dataStoreRepositoryProvider) {
    return new SearchRepository_Factory(apiServiceProvider, dataStoreRepositoryProvider);
  }

  /**
   * This is the only place the constructor is called, so get() and callers that already hold the
   * dependencies build the repository the same way.
   */
  public static SearchRepository newInstance(ApiService apiService,
      AppDataStoreRepository dataStoreRepository) {
    return new SearchRepository(apiService, dataStoreRepository);
  }
}
