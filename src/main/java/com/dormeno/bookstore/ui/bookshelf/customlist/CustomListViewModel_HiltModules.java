/*
 * Registers CustomListViewModel with Hilt's view-model lookup through two map entries that share
 * one class key. BindsModule maps the key to the view model binding, and KeyModule adds the same
 * key to the key set with the value true.
 */
package com.dormeno.bookstore.ui.bookshelf.customlist;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class CustomListViewModel_HiltModules {
  private CustomListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CustomListViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CustomListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CustomListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
