/*
 * Adds MyFavoritesViewModel to the class-keyed view model maps. KeyModule puts its class key in
 * the key set with value true, and BindsModule binds the concrete class as a ViewModel under the
 * same key.
 */
package com.dormeno.bookstore.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class MyFavoritesViewModel_HiltModules {
  private MyFavoritesViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(MyFavoritesViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    /**
     * Abstract with a private constructor, so it is never instantiated.
     */
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(MyFavoritesViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MyFavoritesViewModel viewModel);
  }
}
