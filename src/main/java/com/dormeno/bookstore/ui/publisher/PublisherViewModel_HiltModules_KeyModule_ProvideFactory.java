package com.dormeno.bookstore.ui.publisher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless, so one shared instance serves every create call. It is built lazily through the
 * holder on first use.
 */
public final class PublisherViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PublisherViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module ever returns null, rather than passing null on.
    return Preconditions.checkNotNullFromProvides(PublisherViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PublisherViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PublisherViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
