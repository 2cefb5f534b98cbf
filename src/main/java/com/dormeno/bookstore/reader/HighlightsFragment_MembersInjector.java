/*
 * Sets a HighlightsFragment's highlightsAdapter field after the fragment has been constructed:
 * injectMembers asks the stored provider for an adapter and passes it to the static setter, which
 * writes the field directly.
 */
package com.dormeno.bookstore.reader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HighlightsFragment_MembersInjector implements MembersInjector<HighlightsFragment> {
  private final Provider<HighlightsAdapter> highlightsAdapterProvider;

  public HighlightsFragment_MembersInjector(
      Provider<HighlightsAdapter> highlightsAdapterProvider) {
    this.highlightsAdapterProvider = highlightsAdapterProvider;
  }

  public static MembersInjector<HighlightsFragment> create(
      Provider<HighlightsAdapter> highlightsAdapterProvider) {
    return new HighlightsFragment_MembersInjector(highlightsAdapterProvider);
  }

  @Override
  public void injectMembers(HighlightsFragment instance) {
    // The provider is asked on every call, so whether fragments share one adapter or each gets its
    // own depends on how that provider was bound.
    injectHighlightsAdapter(instance, highlightsAdapterProvider.get());
  }

  public static void injectHighlightsAdapter(HighlightsFragment instance,
      HighlightsAdapter highlightsAdapter) {
    instance.highlightsAdapter = highlightsAdapter;
  }
}
