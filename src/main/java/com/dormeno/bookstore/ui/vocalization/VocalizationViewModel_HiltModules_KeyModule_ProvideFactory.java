/*
 * Hands Dagger the KeyModule's constant as a boxed Boolean, from a single lazily created factory
 * instance.
 */
package com.dormeno.bookstore.ui.vocalization;

import dagger.internal.Factory;

public final class VocalizationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VocalizationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates rather than returning true itself, so the value is defined in the module only.
    return VocalizationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final VocalizationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VocalizationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
