/*
 * Builds MyFavoritesViewModel from a FavoriteRepository obtained from the held provider each time
 * get() is called. newInstance skips the provider when a repository is already at hand.
 */
package com.dormeno.bookstore.viewmodel;

import com.dormeno.bookstore.data.repository.FavoriteRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyFavoritesViewModel_Factory implements Factory<MyFavoritesViewModel> {
  private final Provider<FavoriteRepository> favoriteRepositoryProvider;

  public MyFavoritesViewModel_Factory(Provider<FavoriteRepository> favoriteRepositoryProvider) {
    this.favoriteRepositoryProvider = favoriteRepositoryProvider;
  }

  @Override
  public MyFavoritesViewModel get() {
    // No instance is cached, so every get() returns a fresh view model.
    return newInstance(favoriteRepositoryProvider.get());
  }

  public static MyFavoritesViewModel_Factory create(
      Provider<FavoriteRepository> favoriteRepositoryProvider) {
    return new MyFavoritesViewModel_Factory(favoriteRepositoryProvider);
  }

  public static MyFavoritesViewModel newInstance(FavoriteRepository favoriteRepository) {
    return new MyFavoritesViewModel(favoriteRepository);
  }
}
