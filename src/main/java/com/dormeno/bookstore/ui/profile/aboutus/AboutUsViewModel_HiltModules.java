package com.dormeno.bookstore.ui.profile.aboutus;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AboutUsViewModel_HiltModules {
  private AboutUsViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Has to equal the StringKey on the binding below, or the set and map disagree about this
      // view model.
      return "com.dormeno.bookstore.ui.profile.aboutus.AboutUsViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.dormeno.bookstore.ui.profile.aboutus.AboutUsViewModel")
    public abstract ViewModel binds(AboutUsViewModel vm);
  }
}
