/*
 * Builds AccountViewModel instances for Dagger. The constructor keeps providers for the account
 * repository, the common repository and the app data store repository. Each get() draws one value
 * from every provider in that order and passes them to newInstance, which calls the view model's
 * constructor. create offers the same construction as a static method, and newInstance suits
 * callers that already hold the three dependencies.
 */
package com.dormeno.bookstore.ui.profile.account;

import com.dormeno.bookstore.data.repository.AccountRepository;
import com.dormeno.bookstore.data.repository.CommonRepository;
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountViewModel_Factory implements Factory<AccountViewModel> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<CommonRepository> commonRepositoryProvider;

  private final Provider<AppDataStoreRepository> appDataStoreRepositoryProvider;

  public AccountViewModel_Factory(Provider<AccountRepository> accountRepositoryProvider,
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<AppDataStoreRepository> appDataStoreRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.commonRepositoryProvider = commonRepositoryProvider;
    this.appDataStoreRepositoryProvider = appDataStoreRepositoryProvider;
  }

  @Override
  public AccountViewModel get() {
    // Every call asks each provider again and returns a new view model, so any sharing of
    // repositories comes from the providers' own scoping.
    return newInstance(accountRepositoryProvider.get(), commonRepositoryProvider.get(), appDataStoreRepositoryProvider.get());
  }

  public static AccountViewModel_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<AppDataStoreRepository> appDataStoreRepositoryProvider) {
    return new AccountViewModel_Factory(accountRepositoryProvider, commonRepositoryProvider, appDataStoreRepositoryProvider);
  }

  public static AccountViewModel newInstance(AccountRepository accountRepository,
      CommonRepository commonRepository, AppDataStoreRepository appDataStoreRepository) {
    return new AccountViewModel(accountRepository, commonRepository, appDataStoreRepository);
  }
}
