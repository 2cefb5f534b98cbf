/*
 * Supplies KeyModule's constant true as a boxed Boolean through one shared factory instance.
 */
package com.dormeno.bookstore.ui.bookshelf;

import dagger.internal.Factory;

public final class BookshelfViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BookshelfViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The JVM initializes InstanceHolder on first access, so INSTANCE is built once, on the first
    // create() call, and reused after that.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BookshelfViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final BookshelfViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BookshelfViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
