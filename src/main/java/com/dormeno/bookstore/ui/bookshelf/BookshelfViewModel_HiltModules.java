/*
 * Registers BookshelfViewModel with Hilt's view-model lookup through two map entries keyed by the
 * same class. BindsModule maps that key to the view model binding, and KeyModule marks the key as
 * present in the key set.
 */
package com.dormeno.bookstore.ui.bookshelf;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class BookshelfViewModel_HiltModules {
  private BookshelfViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BookshelfViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(BookshelfViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BookshelfViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
