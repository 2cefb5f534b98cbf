/*
 * Sets a ContentsFragment's contentsAdapter field after the fragment has been constructed:
 * injectMembers asks the stored provider for an adapter and passes it to the static setter, which
 * writes the field directly.
 */
package com.dormeno.bookstore.reader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContentsFragment_MembersInjector implements MembersInjector<ContentsFragment> {
  private final Provider<ContentsAdapter> contentsAdapterProvider;

  public ContentsFragment_MembersInjector(Provider<ContentsAdapter> contentsAdapterProvider) {
    this.contentsAdapterProvider = contentsAdapterProvider;
  }

  public static MembersInjector<ContentsFragment> create(
      Provider<ContentsAdapter> contentsAdapterProvider) {
    return new ContentsFragment_MembersInjector(contentsAdapterProvider);
  }

  @Override
  public void injectMembers(ContentsFragment instance) {
    // The provider is asked on every call, so whether fragments share one adapter or each gets its
    // own depends on that provider's binding.
    injectContentsAdapter(instance, contentsAdapterProvider.get());
  }

  public static void injectContentsAdapter(ContentsFragment instance,
      ContentsAdapter contentsAdapter) {
    instance.contentsAdapter = contentsAdapter;
  }
}
