/*
 * Builds BookshelfViewModel instances for dependency injection from two repository providers. The
 * injector calls create() once with the providers, then calls get() each time a view model is
 * needed. get() pulls a FavoriteRepository and a BookRepository and hands them to newInstance(),
 * which calls the constructor directly.
 */
package com.dormeno.bookstore.ui.bookshelf;

import com.dormeno.bookstore.data.repository.BookRepository;
import com.dormeno.bookstore.data.repository.FavoriteRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookshelfViewModel_Factory implements Factory<BookshelfViewModel> {
  private final Provider<FavoriteRepository> favoriteRepositoryProvider;

  private final Provider<BookRepository> bookRepositoryProvider;

  public BookshelfViewModel_Factory(Provider<FavoriteRepository> favoriteRepositoryProvider,
      Provider<BookRepository> bookRepositoryProvider) {
    this.favoriteRepositoryProvider = favoriteRepositoryProvider;
    this.bookRepositoryProvider = bookRepositoryProvider;
  }

  @Override
  public BookshelfViewModel get() {
    // The providers are queried again on every call, favorite repository first and book repository
    // second, matching the constructor's parameter order.
    return newInstance(favoriteRepositoryProvider.get(), bookRepositoryProvider.get());
  }

  public static BookshelfViewModel_Factory create(
      Provider<FavoriteRepository> favoriteRepositoryProvider,
      Provider<BookRepository> bookRepositoryProvider) {
    return new BookshelfViewModel_Factory(favoriteRepositoryProvider, bookRepositoryProvider);
  }

  /**
   * Takes repositories already in hand and skips the providers entirely.
   */
  public static BookshelfViewModel newInstance(FavoriteRepository favoriteRepository,
      BookRepository bookRepository) {
    return new BookshelfViewModel(favoriteRepository, bookRepository);
  }
}
