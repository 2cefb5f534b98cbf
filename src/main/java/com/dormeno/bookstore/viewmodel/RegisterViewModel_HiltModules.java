package com.dormeno.bookstore.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RegisterViewModel_HiltModules {
  /**
   * Never instantiated; it only groups the two modules below.
   */
  private RegisterViewModel_HiltModules() {}

  /**
   * The string returned here must stay identical to the StringKey in BindsModule, so a class
   * rename has to update both.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      return "com.dormeno.bookstore.viewmodel.RegisterViewModel";
    }
  }

  /**
   * Binds RegisterViewModel into the ViewModel map, keyed by its fully qualified class name.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("com.dormeno.bookstore.viewmodel.RegisterViewModel")
    public abstract ViewModel binds(RegisterViewModel viewModel);
  }
}
