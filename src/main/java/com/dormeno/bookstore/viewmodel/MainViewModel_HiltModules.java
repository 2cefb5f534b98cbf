package com.dormeno.bookstore.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Never instantiated; it only groups the two modules below.
 */
public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      return "com.dormeno.bookstore.viewmodel.MainViewModel";
    }
  }

  /**
   * Binds MainViewModel into the ViewModel map, keyed by its fully qualified class name.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("com.dormeno.bookstore.viewmodel.MainViewModel")
    public abstract ViewModel binds(MainViewModel viewModel);
  }
}
