/*
 * Supplies ContentsSubAdapter objects through one shared factory; each get call builds a new
 * sub-adapter, which needs no dependencies.
 */
package com.dormeno.bookstore.reader;

import dagger.internal.Factory;

public final class ContentsSubAdapter_Factory implements Factory<ContentsSubAdapter> {
  @Override
  public ContentsSubAdapter get() {
    return newInstance();
  }

  public static ContentsSubAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContentsSubAdapter newInstance() {
    return new ContentsSubAdapter();
  }

  /**
   * The JVM creates INSTANCE only when create first reads this holder, so it is built once.
   */
  private static final class InstanceHolder {
    private static final ContentsSubAdapter_Factory INSTANCE = new ContentsSubAdapter_Factory();
  }
}
