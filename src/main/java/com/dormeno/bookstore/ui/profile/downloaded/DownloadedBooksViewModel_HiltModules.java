package com.dormeno.bookstore.ui.profile.downloaded;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DownloadedBooksViewModel_HiltModules {
  private DownloadedBooksViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Kept identical to the StringKey on the binding below. Both spell out the fully qualified
      // DownloadedBooksViewModel name.
      return "com.dormeno.bookstore.ui.profile.downloaded.DownloadedBooksViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.dormeno.bookstore.ui.profile.downloaded.DownloadedBooksViewModel")
    public abstract ViewModel binds(DownloadedBooksViewModel vm);
  }
}
