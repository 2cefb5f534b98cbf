/*
 * Supplies BookmarksAdapter objects through one shared factory; each get call builds a new
 * adapter, which needs no dependencies.
 */
package com.dormeno.bookstore.reader;

import dagger.internal.Factory;

public final class BookmarksAdapter_Factory implements Factory<BookmarksAdapter> {
  @Override
  public BookmarksAdapter get() {
    return newInstance();
  }

  public static BookmarksAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BookmarksAdapter newInstance() {
    return new BookmarksAdapter();
  }

  /**
   * The JVM creates INSTANCE only when create first reads this holder.
   */
  private static final class InstanceHolder {
    private static final BookmarksAdapter_Factory INSTANCE = new BookmarksAdapter_Factory();
  }
}
