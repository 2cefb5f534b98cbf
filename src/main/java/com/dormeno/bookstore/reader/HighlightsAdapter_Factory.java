/*
 * Supplies HighlightsAdapter objects through one shared factory; each get call builds a new
 * adapter, which needs no dependencies.
 */
package com.dormeno.bookstore.reader;

import dagger.internal.Factory;

public final class HighlightsAdapter_Factory implements Factory<HighlightsAdapter> {
  @Override
  public HighlightsAdapter get() {
    return newInstance();
  }

  public static HighlightsAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HighlightsAdapter newInstance() {
    return new HighlightsAdapter();
  }

  /**
   * The JVM creates INSTANCE only when create first reads this holder, so it is built once.
   */
  private static final class InstanceHolder {
    private static final HighlightsAdapter_Factory INSTANCE = new HighlightsAdapter_Factory();
  }
}
