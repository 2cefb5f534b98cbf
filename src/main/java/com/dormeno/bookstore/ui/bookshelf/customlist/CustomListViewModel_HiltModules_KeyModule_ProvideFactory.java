package com.dormeno.bookstore.ui.bookshelf.customlist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CustomListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CustomListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws at once if KeyModule.provide() returns null, so no null key enters the set.
    return Preconditions.checkNotNullFromProvides(CustomListViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder creates the single shared factory lazily, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final CustomListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
