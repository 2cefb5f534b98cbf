/*
 * Creates a VocalizationViewModel on each get() call by asking the stored provider for a
 * VocalizationRepository and handing it to the constructor. newInstance does the same for a caller
 * that already holds a repository.
 */
package com.dormeno.bookstore.ui.vocalization;

import com.dormeno.bookstore.data.repository.VocalizationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VocalizationViewModel_Factory implements Factory<VocalizationViewModel> {
  private final Provider<VocalizationRepository> vocalizationRepositoryProvider;

  public VocalizationViewModel_Factory(
      Provider<VocalizationRepository> vocalizationRepositoryProvider) {
    this.vocalizationRepositoryProvider = vocalizationRepositoryProvider;
  }

  @Override
  public VocalizationViewModel get() {
    // The provider is queried on each call, so this factory keeps no repository reference.
    return newInstance(vocalizationRepositoryProvider.get());
  }

  public static VocalizationViewModel_Factory create(
      Provider<VocalizationRepository> vocalizationRepositoryProvider) {
    return new VocalizationViewModel_Factory(vocalizationRepositoryProvider);
  }

  public static VocalizationViewModel newInstance(
      VocalizationRepository vocalizationRepository) {
    return new VocalizationViewModel(vocalizationRepository);
  }
}
