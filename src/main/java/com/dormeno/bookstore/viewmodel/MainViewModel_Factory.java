/*
 * Builds MainViewModel from four dependencies: home, book and subscription repositories plus the
 * app data store repository. Each dependency has its own provider, held in a final field set by
 * the constructor. get() pulls one value from each provider and hands all four to newInstance,
 * which calls the MainViewModel constructor. create() is a static way to build the factory from
 * the same four providers.
 */
package com.dormeno.bookstore.viewmodel;

import com.dormeno.bookstore.data.repository.BookRepository;
import com.dormeno.bookstore.data.repository.HomeRepository;
import com.dormeno.bookstore.data.repository.SubscriptionRepository;
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<HomeRepository> homeRepositoryProvider;

  private final Provider<BookRepository> bookRepositoryProvider;

  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<AppDataStoreRepository> dataStoreRepositoryProvider;

  public MainViewModel_Factory(Provider<HomeRepository> homeRepositoryProvider,
      Provider<BookRepository> bookRepositoryProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<AppDataStoreRepository> dataStoreRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
    this.bookRepositoryProvider = bookRepositoryProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // Providers are asked in parameter order: home, book, subscription, then data store. A failure
    // in any one stops the build before the later providers are called.
    return newInstance(homeRepositoryProvider.get(), bookRepositoryProvider.get(), subscriptionRepositoryProvider.get(), dataStoreRepositoryProvider.get());
  }

  public static MainViewModel_Factory create(Provider<HomeRepository> homeRepositoryProvider,
      Provider<BookRepository> bookRepositoryProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<AppDataStoreRepository> dataStoreRepositoryProvider) {
    return new MainViewModel_Factory(homeRepositoryProvider, bookRepositoryProvider, subscriptionRepositoryProvider, dataStoreRepositoryProvider);
  }

  public static MainViewModel newInstance(HomeRepository homeRepository,
      BookRepository bookRepository, SubscriptionRepository subscriptionRepository,
      AppDataStoreRepository dataStoreRepository) {
    // newInstance lets code that already holds all four dependencies skip the providers.
    return new MainViewModel(homeRepository, bookRepository, subscriptionRepository, dataStoreRepository);
  }
}
