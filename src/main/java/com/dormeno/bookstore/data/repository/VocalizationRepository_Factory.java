/*
 * Builds VocalizationRepository objects for Dagger. Each get() call takes an ApiService and an
 * AppDataStoreRepository from the two providers and passes them to the constructor through
 * newInstance. The factory holds only these provider references, so whether dependencies are
 * reused or freshly made is decided entirely by the providers.
 */
package com.dormeno.bookstore.data.repository;

import com.dormeno.bookstore.data.remote.ApiService;
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VocalizationRepository_Factory implements Factory<VocalizationRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AppDataStoreRepository> dataStoreRepositoryProvider;

  public VocalizationRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<AppDataStoreRepository> dataStoreRepositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
  }

  @Override
  public VocalizationRepository get() {
    // Arguments are fetched in the order the constructor expects, and a new repository is returned
    // on every call.
    return newInstance(apiServiceProvider.get(), dataStoreRepositoryProvider.get());
  }

  public static VocalizationRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<AppDataStoreRepository> dataStoreRepositoryProvider) {
    return new VocalizationRepository_Factory(apiServiceProvider, dataStoreRepositoryProvider);
  }

  /**
   * This single constructor call is shared by get() and by callers that already hold both
   * dependencies.
   */
  public static VocalizationRepository newInstance(ApiService apiService,
      AppDataStoreRepository dataStoreRepository) {
    return new VocalizationRepository(apiService, dataStoreRepository);
  }
}
