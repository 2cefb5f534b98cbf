/*
 * Declares the one entry point that injects a BookmarksFragment's members.
 */
package com.dormeno.bookstore.reader;

public interface BookmarksFragment_GeneratedInjector {
  void injectBookmarksFragment(BookmarksFragment bookmarksFragment);
}
