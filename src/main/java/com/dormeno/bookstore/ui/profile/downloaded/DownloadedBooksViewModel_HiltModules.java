/*
 * Makes DownloadedBooksViewModel known to Hilt. KeyModule contributes the class key to the key
 * set, and BindsModule maps the same lazy class key to the instance typed as ViewModel.
 */
package com.dormeno.bookstore.ui.profile.downloaded;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class DownloadedBooksViewModel_HiltModules {
  /**
   * The private constructor prevents instances, because only the nested modules are used.
   */
  private DownloadedBooksViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DownloadedBooksViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DownloadedBooksViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DownloadedBooksViewModel vm);
  }
}
