/*
 * Supplies the KeyModule's boolean to Dagger as a Boolean, through one shared factory instance.
 */
package com.dormeno.bookstore.ui.publisher;

import dagger.internal.Factory;

public final class PublisherViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PublisherViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The JVM initializes InstanceHolder once, on first use, so every create() returns the same
    // object.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PublisherViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PublisherViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PublisherViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
