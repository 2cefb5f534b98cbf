package com.dormeno.bookstore.ui.profile.downloaded;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadedBooksViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DownloadedBooksViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Always returns the same lazily created instance. The factory holds no state, so sharing it
    // is harmless.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails with an exception if the key method ever yields null, rather than letting null into
    // the set.
    return Preconditions.checkNotNullFromProvides(DownloadedBooksViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DownloadedBooksViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DownloadedBooksViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
