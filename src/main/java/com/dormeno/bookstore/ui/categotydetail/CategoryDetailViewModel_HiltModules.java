/*
 * Registers CategoryDetailViewModel with Hilt's view-model lookup through two map entries that use
 * the same class key. BindsModule maps the key to the view model binding, and KeyModule records
 * the key in the key set.
 */
package com.dormeno.bookstore.ui.categotydetail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class CategoryDetailViewModel_HiltModules {
  private CategoryDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CategoryDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CategoryDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    /**
     * The private constructor stops instantiation; only the static provide() is used.
     */
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CategoryDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
