/*
 * Produces BookViewModel instances from two providers, one for books and one for favorites. get()
 * resolves both and passes them to newInstance, which calls the constructor in the same argument
 * order.
 */
package com.dormeno.bookstore.viewmodel;

import com.dormeno.bookstore.data.repository.BookRepository;
import com.dormeno.bookstore.data.repository.FavoriteRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookViewModel_Factory implements Factory<BookViewModel> {
  private final Provider<BookRepository> bookRepositoryProvider;

  private final Provider<FavoriteRepository> favoriteRepositoryProvider;

  public BookViewModel_Factory(Provider<BookRepository> bookRepositoryProvider,
      Provider<FavoriteRepository> favoriteRepositoryProvider) {
    this.bookRepositoryProvider = bookRepositoryProvider;
    this.favoriteRepositoryProvider = favoriteRepositoryProvider;
  }

  @Override
  public BookViewModel get() {
    // Java evaluates arguments left to right, so the book repository is obtained before the
    // favorite repository; both are fetched anew on each call.
    return newInstance(bookRepositoryProvider.get(), favoriteRepositoryProvider.get());
  }

  public static BookViewModel_Factory create(Provider<BookRepository> bookRepositoryProvider,
      Provider<FavoriteRepository> favoriteRepositoryProvider) {
    return new BookViewModel_Factory(bookRepositoryProvider, favoriteRepositoryProvider);
  }

  public static BookViewModel newInstance(BookRepository bookRepository,
      FavoriteRepository favoriteRepository) {
    return new BookViewModel(bookRepository, favoriteRepository);
  }
}
