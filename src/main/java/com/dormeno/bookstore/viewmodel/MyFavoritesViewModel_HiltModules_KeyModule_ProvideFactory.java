package com.dormeno.bookstore.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless, so one shared instance serves every create call. It is built lazily through the
 * holder on first use.
 */
public final class MyFavoritesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MyFavoritesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module ever returns null, rather than passing null on.
    return Preconditions.checkNotNullFromProvides(MyFavoritesViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MyFavoritesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyFavoritesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
