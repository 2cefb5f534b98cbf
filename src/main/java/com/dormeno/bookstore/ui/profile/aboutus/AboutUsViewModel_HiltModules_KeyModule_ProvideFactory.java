/*
 * Serves AboutUsViewModel's key-set entry as a Factory of Boolean. get() and the static provide()
 * both defer to KeyModule.provide(), which returns true.
 */
package com.dormeno.bookstore.ui.profile.aboutus;

import dagger.internal.Factory;

public final class AboutUsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AboutUsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AboutUsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The shared instance is built on the first create() call, and class initialization ensures this
   * happens only once.
   */
  private static final class InstanceHolder {
    private static final AboutUsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AboutUsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
