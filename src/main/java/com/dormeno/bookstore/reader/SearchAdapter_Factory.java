package com.dormeno.bookstore.reader;

import dagger.internal.Factory;

/**
 * Supplies SearchAdapter objects through one shared factory; each get call builds a new adapter,
 * which needs no dependencies.
 */
public final class SearchAdapter_Factory implements Factory<SearchAdapter> {
  @Override
  public SearchAdapter get() {
    return newInstance();
  }

  public static SearchAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SearchAdapter newInstance() {
    return new SearchAdapter();
  }

  /**
   * The JVM creates INSTANCE only when create first reads this holder.
   */
  private static final class InstanceHolder {
    private static final SearchAdapter_Factory INSTANCE = new SearchAdapter_Factory();
  }
}
