/*
 * Creates RegisterViewModel from an authentication repository and a common repository. The
 * constructor stores both providers. get() fetches one value from each and passes them to
 * newInstance, which calls the RegisterViewModel constructor, while create() is a static path to
 * the factory.
 */
package com.dormeno.bookstore.viewmodel;

import com.dormeno.bookstore.data.repository.AuthenticationRepository;
import com.dormeno.bookstore.data.repository.CommonRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterViewModel_Factory implements Factory<RegisterViewModel> {
  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  private final Provider<CommonRepository> commonRepositoryProvider;

  public RegisterViewModel_Factory(
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<CommonRepository> commonRepositoryProvider) {
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
    this.commonRepositoryProvider = commonRepositoryProvider;
  }

  @Override
  public RegisterViewModel get() {
    // The authentication repository is requested before the common repository. Both are fetched
    // again on each call, so nothing from an earlier call is reused here.
    return newInstance(authenticationRepositoryProvider.get(), commonRepositoryProvider.get());
  }

  public static RegisterViewModel_Factory create(
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<CommonRepository> commonRepositoryProvider) {
    return new RegisterViewModel_Factory(authenticationRepositoryProvider, commonRepositoryProvider);
  }

  public static RegisterViewModel newInstance(AuthenticationRepository authenticationRepository,
      CommonRepository commonRepository) {
    return new RegisterViewModel(authenticationRepository, commonRepository);
  }
}
