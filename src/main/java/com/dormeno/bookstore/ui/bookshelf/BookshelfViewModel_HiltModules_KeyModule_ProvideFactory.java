package com.dormeno.bookstore.ui.bookshelf;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BookshelfViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BookshelfViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws at once if KeyModule.provide() returns null instead of passing null on.
    return Preconditions.checkNotNullFromProvides(BookshelfViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder creates the single shared factory on the first create() call.
   */
  private static final class InstanceHolder {
    private static final BookshelfViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BookshelfViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
