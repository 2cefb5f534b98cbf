package com.dormeno.bookstore.media;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PlayerViewModel_HiltModules {
  private PlayerViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must exactly match the StringKey below and PlayerViewModel's fully qualified name.
      // Renaming or moving the class means changing both strings together.
      return "com.dormeno.bookstore.media.PlayerViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the same key to PlayerViewModel. A mismatch with the key set leaves the view model
     * unreachable through Hilt's lookup.
     */
    @Binds
    @IntoMap
    @StringKey("com.dormeno.bookstore.media.PlayerViewModel")
    public abstract ViewModel binds(PlayerViewModel vm);
  }
}
