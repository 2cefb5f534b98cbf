/*
 * Supplies ContentsAdapter objects through one shared factory; each get call builds a new adapter,
 * which needs no dependencies.
 */
package com.dormeno.bookstore.reader;

import dagger.internal.Factory;

public final class ContentsAdapter_Factory implements Factory<ContentsAdapter> {
  @Override
  public ContentsAdapter get() {
    return newInstance();
  }

  public static ContentsAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContentsAdapter newInstance() {
    return new ContentsAdapter();
  }

  /**
   * The JVM creates INSTANCE only when create first reads this holder.
   */
  private static final class InstanceHolder {
    private static final ContentsAdapter_Factory INSTANCE = new ContentsAdapter_Factory();
  }
}
