package com.dormeno.bookstore.ui.publisher;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PublisherViewModel_HiltModules {
  /**
   * Never instantiated; it only groups the two modules below.
   */
  private PublisherViewModel_HiltModules() {}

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
      return "com.dormeno.bookstore.ui.publisher.PublisherViewModel";
    }
  }

  /**
   * Binds the view model into the ViewModel map, keyed by its fully qualified class name.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("com.dormeno.bookstore.ui.publisher.PublisherViewModel")
    public abstract ViewModel binds(PublisherViewModel viewModel);
  }
}
