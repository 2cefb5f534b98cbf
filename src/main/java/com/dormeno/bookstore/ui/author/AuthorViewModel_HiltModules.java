/*
 * Registers AuthorViewModel with Hilt's view-model maps through two modules keyed by the view
 * model's class. KeyModule marks the class as present in the key set, and BindsModule maps the
 * same key to the view model as a ViewModel.
 */
package com.dormeno.bookstore.ui.author;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class AuthorViewModel_HiltModules {
  private AuthorViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes the value true under the AuthorViewModel key, only to record that a binding
     * exists for it.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AuthorViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds an injected AuthorViewModel into the ViewModel map under the same class key that
     * KeyModule uses.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AuthorViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AuthorViewModel vm);
  }
}
