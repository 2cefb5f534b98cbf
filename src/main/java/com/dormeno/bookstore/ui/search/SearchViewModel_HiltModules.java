/*
 * Adds SearchViewModel to the class-keyed ViewModel maps. KeyModule places its class in the key
 * set with the value true, while BindsModule lets an injected SearchViewModel stand as the
 * ViewModel under that same key.
 */
package com.dormeno.bookstore.ui.search;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class SearchViewModel_HiltModules {
  /**
   * Never instantiated; its members are static or abstract.
   */
  private SearchViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(SearchViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(SearchViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SearchViewModel viewModel);
  }
}
