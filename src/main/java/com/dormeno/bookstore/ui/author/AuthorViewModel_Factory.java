/*
 * Creates an AuthorViewModel by resolving an AuthorRepository from the stored provider and passing
 * it to the view model's constructor.
 */
package com.dormeno.bookstore.ui.author;

import com.dormeno.bookstore.data.repository.AuthorRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorViewModel_Factory implements Factory<AuthorViewModel> {
  private final Provider<AuthorRepository> authorRepositoryProvider;

  public AuthorViewModel_Factory(Provider<AuthorRepository> authorRepositoryProvider) {
    this.authorRepositoryProvider = authorRepositoryProvider;
  }

  @Override
  public AuthorViewModel get() {
    // The repository is resolved on every get, so each new view model receives whatever instance
    // the provider yields at that moment.
    return newInstance(authorRepositoryProvider.get());
  }

  public static AuthorViewModel_Factory create(
      Provider<AuthorRepository> authorRepositoryProvider) {
    return new AuthorViewModel_Factory(authorRepositoryProvider);
  }

  public static AuthorViewModel newInstance(AuthorRepository authorRepository) {
    return new AuthorViewModel(authorRepository);
  }
}
