/*
 * Declares the one entry point that injects a ContentsFragment's members.
 */
package com.dormeno.bookstore.reader;

public interface ContentsFragment_GeneratedInjector {
  void injectContentsFragment(ContentsFragment contentsFragment);
}
