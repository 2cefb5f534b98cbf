/*
 * Creates LoginViewModel objects from an authentication repository and an app data store
 * repository. The two providers are set once in the constructor. Each get() asks both for a value
 * and passes them to newInstance, which simply calls the LoginViewModel constructor.
 */
package com.dormeno.bookstore.viewmodel;

import com.dormeno.bookstore.data.repository.AuthenticationRepository;
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  private final Provider<AppDataStoreRepository> dataStoreRepositoryProvider;

  public LoginViewModel_Factory(
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<AppDataStoreRepository> dataStoreRepositoryProvider) {
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
  }

  @Override
  public LoginViewModel get() {
    // The authentication repository is fetched first, then the data store repository, following
    // Java's left-to-right argument evaluation; if either provider throws, no view model is built.
    return newInstance(authenticationRepositoryProvider.get(), dataStoreRepositoryProvider.get());
  }

  public static LoginViewModel_Factory create(
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<AppDataStoreRepository> dataStoreRepositoryProvider) {
    return new LoginViewModel_Factory(authenticationRepositoryProvider, dataStoreRepositoryProvider);
  }

  public static LoginViewModel newInstance(AuthenticationRepository authenticationRepository,
      AppDataStoreRepository dataStoreRepository) {
    return new LoginViewModel(authenticationRepository, dataStoreRepository);
  }
}
