/*
 * Exposes KeyModule's boolean binding as a factory; there is one shared instance, and each get
 * call forwards to KeyModule.provide, which always returns true.
 */
package com.dormeno.bookstore.ui.author;

import dagger.internal.Factory;

public final class AuthorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AuthorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Returns the primitive boolean, which get boxes into a Boolean.
   */
  public static boolean provide() {
    return AuthorViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM creates INSTANCE only when create first reads this holder.
   */
  private static final class InstanceHolder {
    private static final AuthorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AuthorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
