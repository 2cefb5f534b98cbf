/*
 * Exposes DownloadedBooksViewModel's key-set entry as a Factory of Boolean. get() and the static
 * provide() both call KeyModule.provide(), which returns true.
 */
package com.dormeno.bookstore.ui.profile.downloaded;

import dagger.internal.Factory;

public final class DownloadedBooksViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DownloadedBooksViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DownloadedBooksViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The single instance is created lazily when create() is first called, and class initialization
   * ensures this happens only once.
   */
  private static final class InstanceHolder {
    private static final DownloadedBooksViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DownloadedBooksViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
