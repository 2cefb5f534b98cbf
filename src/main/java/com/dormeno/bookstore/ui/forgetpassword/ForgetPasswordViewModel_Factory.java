/*
 * Builds ForgetPasswordViewModel instances for dependency injection from an authentication
 * repository provider and an app data store repository provider. The injector calls create() once
 * with both providers. It then calls get() for each view model it needs, and get() fetches one
 * value from each provider and passes them to newInstance(), which calls the constructor.
 */
package com.dormeno.bookstore.ui.forgetpassword;

import com.dormeno.bookstore.data.repository.AuthenticationRepository;
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgetPasswordViewModel_Factory implements Factory<ForgetPasswordViewModel> {
  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  private final Provider<AppDataStoreRepository> dataStoreRepositoryProvider;

  public ForgetPasswordViewModel_Factory(
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<AppDataStoreRepository> dataStoreRepositoryProvider) {
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
  }

  @Override
  public ForgetPasswordViewModel get() {
    // Each call queries both providers again, authentication repository first and data store
    // repository second, the order the constructor expects.
    return newInstance(authenticationRepositoryProvider.get(), dataStoreRepositoryProvider.get());
  }

  public static ForgetPasswordViewModel_Factory create(
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<AppDataStoreRepository> dataStoreRepositoryProvider) {
    return new ForgetPasswordViewModel_Factory(authenticationRepositoryProvider, dataStoreRepositoryProvider);
  }

  /**
   * Constructs the view model straight from repositories already obtained, bypassing the
   * providers.
   */
  public static ForgetPasswordViewModel newInstance(
      AuthenticationRepository authenticationRepository,
      AppDataStoreRepository dataStoreRepository) {
    return new ForgetPasswordViewModel(authenticationRepository, dataStoreRepository);
  }
}
