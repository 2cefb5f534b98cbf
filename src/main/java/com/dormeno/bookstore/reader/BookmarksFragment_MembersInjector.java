/*
 * Sets a BookmarksFragment's bookmarksAdapter field after the fragment has been constructed:
 * injectMembers asks the stored provider for an adapter and passes it to the static setter, which
 * writes the field directly.
 */
package com.dormeno.bookstore.reader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookmarksFragment_MembersInjector implements MembersInjector<BookmarksFragment> {
  private final Provider<BookmarksAdapter> bookmarksAdapterProvider;

  public BookmarksFragment_MembersInjector(Provider<BookmarksAdapter> bookmarksAdapterProvider) {
    this.bookmarksAdapterProvider = bookmarksAdapterProvider;
  }

  public static MembersInjector<BookmarksFragment> create(
      Provider<BookmarksAdapter> bookmarksAdapterProvider) {
    return new BookmarksFragment_MembersInjector(bookmarksAdapterProvider);
  }

  @Override
  public void injectMembers(BookmarksFragment instance) {
    // The provider is asked on every call, so whether fragments share one adapter or each gets its
    // own depends on how that provider was bound.
    injectBookmarksAdapter(instance, bookmarksAdapterProvider.get());
  }

  public static void injectBookmarksAdapter(BookmarksFragment instance,
      BookmarksAdapter bookmarksAdapter) {
    instance.bookmarksAdapter = bookmarksAdapter;
  }
}
