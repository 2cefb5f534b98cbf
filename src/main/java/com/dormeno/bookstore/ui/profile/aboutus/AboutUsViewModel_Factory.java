/*
 * Builds AboutUsViewModel instances for Dagger from two providers, one for the account repository
 * and one for the app data store repository. get() takes one value from each, in that order, and
 * hands them to newInstance, which calls the constructor. create wraps the two providers in a new
 * factory.
 */
package com.dormeno.bookstore.ui.profile.aboutus;

import com.dormeno.bookstore.data.repository.AccountRepository;
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AboutUsViewModel_Factory implements Factory<AboutUsViewModel> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<AppDataStoreRepository> appDataStoreRepositoryProvider;

  public AboutUsViewModel_Factory(Provider<AccountRepository> accountRepositoryProvider,
      Provider<AppDataStoreRepository> appDataStoreRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.appDataStoreRepositoryProvider = appDataStoreRepositoryProvider;
  }

  @Override
  public AboutUsViewModel get() {
    // A fresh view model comes back on every call because this factory caches nothing.
    return newInstance(accountRepositoryProvider.get(), appDataStoreRepositoryProvider.get());
  }

  public static AboutUsViewModel_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AppDataStoreRepository> appDataStoreRepositoryProvider) {
    return new AboutUsViewModel_Factory(accountRepositoryProvider, appDataStoreRepositoryProvider);
  }

  public static AboutUsViewModel newInstance(AccountRepository accountRepository,
      AppDataStoreRepository appDataStoreRepository) {
    return new AboutUsViewModel(accountRepository, appDataStoreRepository);
  }
}
