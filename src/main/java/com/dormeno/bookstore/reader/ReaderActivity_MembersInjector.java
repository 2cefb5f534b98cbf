/*
 * Fills four adapter fields on a ReaderActivity once the activity exists: contents, bookmarks,
 * search and highlights. Each adapter comes from its own provider, kept from construction.
 * injectMembers resolves them one at a time and hands each to a matching static setter that writes
 * the activity field directly. The same adapter types are also injected into the fragments, but
 * whether the activity and the fragments share instances depends on how these providers are bound.
 */
package com.dormeno.bookstore.reader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReaderActivity_MembersInjector implements MembersInjector<ReaderActivity> {
  private final Provider<ContentsAdapter> contentsAdapterProvider;

  private final Provider<BookmarksAdapter> bookmarksAdapterProvider;

  private final Provider<SearchAdapter> searchAdapterProvider;

  private final Provider<HighlightsAdapter> highlightsAdapterProvider;

  public ReaderActivity_MembersInjector(Provider<ContentsAdapter> contentsAdapterProvider,
      Provider<BookmarksAdapter> bookmarksAdapterProvider,
      Provider<SearchAdapter> searchAdapterProvider,
      Provider<HighlightsAdapter> highlightsAdapterProvider) {
    this.contentsAdapterProvider = contentsAdapterProvider;
    this.bookmarksAdapterProvider = bookmarksAdapterProvider;
    this.searchAdapterProvider = searchAdapterProvider;
    this.highlightsAdapterProvider = highlightsAdapterProvider;
  }

  public static MembersInjector<ReaderActivity> create(
      Provider<ContentsAdapter> contentsAdapterProvider,
      Provider<BookmarksAdapter> bookmarksAdapterProvider,
      Provider<SearchAdapter> searchAdapterProvider,
      Provider<HighlightsAdapter> highlightsAdapterProvider) {
    return new ReaderActivity_MembersInjector(contentsAdapterProvider, bookmarksAdapterProvider, searchAdapterProvider, highlightsAdapterProvider);
  }

  @Override
  public void injectMembers(ReaderActivity instance) {
    // Resolves and assigns one provider at a time in this fixed order, so a provider that fails
    // leaves the later fields unset while the earlier ones are already written.
    injectContentsAdapter(instance, contentsAdapterProvider.get());
    injectBookmarksAdapter(instance, bookmarksAdapterProvider.get());
    injectSearchAdapter(instance, searchAdapterProvider.get());
    injectHighlightsAdapter(instance, highlightsAdapterProvider.get());
  }

  /**
   * Each setter writes its field directly, so callers can inject one adapter, for example in a
   * test, without building the whole injector.
   */
  public static void injectContentsAdapter(ReaderActivity instance,
      ContentsAdapter contentsAdapter) {
    instance.contentsAdapter = contentsAdapter;
  }

  public static void injectBookmarksAdapter(ReaderActivity instance,
      BookmarksAdapter bookmarksAdapter) {
    instance.bookmarksAdapter = bookmarksAdapter;
  }

  public static void injectSearchAdapter(ReaderActivity instance, SearchAdapter searchAdapter) {
    instance.searchAdapter = searchAdapter;
  }

  public static void injectHighlightsAdapter(ReaderActivity instance,
      HighlightsAdapter highlightsAdapter) {
    instance.highlightsAdapter = highlightsAdapter;
  }
}
