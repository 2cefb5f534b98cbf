/*
 * Exposes the KeyModule's constant through a Factory of Boolean, backed by one shared instance.
 */
package com.dormeno.bookstore.viewmodel;

import dagger.internal.Factory;

public final class MyFavoritesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MyFavoritesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MyFavoritesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created once, when InstanceHolder is first initialized; that happens on the first create()
     * call.
     */
    private static final MyFavoritesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyFavoritesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
