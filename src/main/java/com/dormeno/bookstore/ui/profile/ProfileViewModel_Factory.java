/*
 * Builds ProfileViewModel instances for Dagger. The constructor keeps three providers: account
 * repository, app data store repository and book repository. Each get() asks every provider for a
 * value in that order and passes the three to newInstance, which runs the view model's
 * constructor. create is a static route to the same constructor, and newInstance serves callers
 * that already hold the three dependencies.
 */
package com.dormeno.bookstore.ui.profile;

import com.dormeno.bookstore.data.repository.AccountRepository;
import com.dormeno.bookstore.data.repository.BookRepository;
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<AppDataStoreRepository> appDataStoreRepositoryProvider;

  private final Provider<BookRepository> bookRepositoryProvider;

  public ProfileViewModel_Factory(Provider<AccountRepository> accountRepositoryProvider,
      Provider<AppDataStoreRepository> appDataStoreRepositoryProvider,
      Provider<BookRepository> bookRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.appDataStoreRepositoryProvider = appDataStoreRepositoryProvider;
    this.bookRepositoryProvider = bookRepositoryProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Nothing is cached here, so every call builds a new view model. Whether the repositories are
    // shared between view models depends on how each provider is scoped.
    return newInstance(accountRepositoryProvider.get(), appDataStoreRepositoryProvider.get(), bookRepositoryProvider.get());
  }

  public static ProfileViewModel_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AppDataStoreRepository> appDataStoreRepositoryProvider,
      Provider<BookRepository> bookRepositoryProvider) {
    return new ProfileViewModel_Factory(accountRepositoryProvider, appDataStoreRepositoryProvider, bookRepositoryProvider);
  }

  public static ProfileViewModel newInstance(AccountRepository accountRepository,
      AppDataStoreRepository appDataStoreRepository, BookRepository bookRepository) {
    return new ProfileViewModel(accountRepository, appDataStoreRepository, bookRepository);
  }
}
