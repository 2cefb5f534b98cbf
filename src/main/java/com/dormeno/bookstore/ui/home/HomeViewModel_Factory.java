/*
 * Builds HomeViewModel instances for dependency injection from a home repository provider and an
 * app data store repository provider. The injector calls create() once with the providers, then
 * calls get() whenever it needs a view model. get() pulls one value from each provider and hands
 * both to newInstance(), which calls the constructor.
 */
package com.dormeno.bookstore.ui.home;

import com.dormeno.bookstore.data.repository.HomeRepository;
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<HomeRepository> homeRepositoryProvider;

  private final Provider<AppDataStoreRepository> dataStoreRepositoryProvider;

  public HomeViewModel_Factory(Provider<HomeRepository> homeRepositoryProvider,
      Provider<AppDataStoreRepository> dataStoreRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
  }

  @Override
  public HomeViewModel get() {
    // Both providers are asked on every call, home repository first and data store repository
    // second, matching the constructor.
    return newInstance(homeRepositoryProvider.get(), dataStoreRepositoryProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<HomeRepository> homeRepositoryProvider,
      Provider<AppDataStoreRepository> dataStoreRepositoryProvider) {
    return new HomeViewModel_Factory(homeRepositoryProvider, dataStoreRepositoryProvider);
  }

  /**
   * Accepts repositories already obtained and skips the providers.
   */
  public static HomeViewModel newInstance(HomeRepository homeRepository,
      AppDataStoreRepository dataStoreRepository) {
    return new HomeViewModel(homeRepository, dataStoreRepository);
  }
}
