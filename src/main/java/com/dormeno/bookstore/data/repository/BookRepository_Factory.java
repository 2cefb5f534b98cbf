/*
 * Assembles BookRepository objects from three dependencies, a remote ApiService, an
 * AppDataStoreRepository and a local BookDao, each pulled from its own provider when get() runs.
 * It is the only repository factory here with a local data access object among its inputs, so a
 * change to BookRepository's constructor has to be matched in the fields, the constructor, create
 * and newInstance together.
 */
package com.dormeno.bookstore.data.repository;

import com.dormeno.bookstore.data.local.BookDao;
import com.dormeno.bookstore.data.remote.ApiService;
import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class BookRepository_Factory implements Factory<BookRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AppDataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<BookDao> bookDaoProvider;

  public BookRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<AppDataStoreRepository> dataStoreRepositoryProvider,
      Provider<BookDao> bookDaoProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.bookDaoProvider = bookDaoProvider;
  }

  @Override
  public BookRepository get() {
    // Providers are queried in constructor order: ApiService, then the data store, then BookDao.
    return newInstance(apiServiceProvider.get(), dataStoreRepositoryProvider.get(), bookDaoProvider.get());
  }

  public static BookRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<AppDataStoreRepository> dataStoreRepositoryProvider,
      Provider<BookDao> bookDaoProvider) {
    return new BookRepository_Factory(apiServiceProvider, dataStoreRepositoryProvider, bookDaoProvider);
  }

  public static BookRepository newInstance(ApiService apiService,
      AppDataStoreRepository dataStoreRepository, BookDao bookDao) {
    return new BookRepository(apiService, dataStoreRepository, bookDao);
  }
}
