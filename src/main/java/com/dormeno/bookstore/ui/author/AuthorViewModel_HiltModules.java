package com.dormeno.bookstore.ui.author;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AuthorViewModel_HiltModules {
  private AuthorViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Publishes the class name as a view model key. It must match the StringKey string on binds()
     * exactly.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.dormeno.bookstore.ui.author.AuthorViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.dormeno.bookstore.ui.author.AuthorViewModel")
    public abstract ViewModel binds(AuthorViewModel vm);
  }
}
