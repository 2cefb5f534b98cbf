/*
 * Builds DownloadedBooksViewModel instances for Dagger from a single book repository provider.
 * get() fetches one repository and passes it to newInstance, which calls the constructor. create
 * wraps the provider in a new factory.
 */
package com.dormeno.bookstore.ui.profile.downloaded;

import com.dormeno.bookstore.data.repository.BookRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadedBooksViewModel_Factory implements Factory<DownloadedBooksViewModel> {
  private final Provider<BookRepository> bookRepositoryProvider;

  public DownloadedBooksViewModel_Factory(Provider<BookRepository> bookRepositoryProvider) {
    this.bookRepositoryProvider = bookRepositoryProvider;
  }

  @Override
  public DownloadedBooksViewModel get() {
    // The provider is queried on every call and a new view model is returned. No instance is kept
    // here.
    return newInstance(bookRepositoryProvider.get());
  }

  public static DownloadedBooksViewModel_Factory create(
      Provider<BookRepository> bookRepositoryProvider) {
    return new DownloadedBooksViewModel_Factory(bookRepositoryProvider);
  }

  public static DownloadedBooksViewModel newInstance(BookRepository bookRepository) {
    return new DownloadedBooksViewModel(bookRepository);
  }
}
