/*
 * Builds CustomListViewModel instances for dependency injection from a custom-list repository
 * provider and a book repository provider. The injector calls create() once with both providers,
 * then calls get() whenever a view model is needed. get() pulls one repository from each provider
 * and passes them to newInstance(), which invokes the constructor directly.
 */
package com.dormeno.bookstore.ui.bookshelf.customlist;

import com.dormeno.bookstore.data.repository.BookRepository;
import com.dormeno.bookstore.data.repository.CustomListRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomListViewModel_Factory implements Factory<CustomListViewModel> {
  private final Provider<CustomListRepository> customListRepositoryProvider;

  private final Provider<BookRepository> bookRepositoryProvider;

  public CustomListViewModel_Factory(Provider<CustomListRepository> customListRepositoryProvider,
      Provider<BookRepository> bookRepositoryProvider) {
    this.customListRepositoryProvider = customListRepositoryProvider;
    this.bookRepositoryProvider = bookRepositoryProvider;
  }

  @Override
  public CustomListViewModel get() {
    // Both providers are asked on every call, custom-list repository first and book repository
    // second, in the constructor's parameter order.
    return newInstance(customListRepositoryProvider.get(), bookRepositoryProvider.get());
  }

  public static CustomListViewModel_Factory create(
      Provider<CustomListRepository> customListRepositoryProvider,
      Provider<BookRepository> bookRepositoryProvider) {
    return new CustomListViewModel_Factory(customListRepositoryProvider, bookRepositoryProvider);
  }

  /**
   * Builds the view model from repositories the caller already holds, without going through any
   * provider.
   */
  public static CustomListViewModel newInstance(CustomListRepository customListRepository,
      BookRepository bookRepository) {
    return new CustomListViewModel(customListRepository, bookRepository);
  }
}
