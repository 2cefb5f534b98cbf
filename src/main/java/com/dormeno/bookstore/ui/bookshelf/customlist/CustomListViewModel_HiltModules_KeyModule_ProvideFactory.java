/*
 * Exposes KeyModule's constant true as a boxed Boolean through a single reused factory instance.
 */
package com.dormeno.bookstore.ui.bookshelf.customlist;

import dagger.internal.Factory;

public final class CustomListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CustomListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is only initialized when first touched, so this one INSTANCE is created on
    // the first call and returned on every later call.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CustomListViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CustomListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
