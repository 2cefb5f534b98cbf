/*
 * Supplies MediaSource instances, which need no dependencies. create returns one shared factory,
 * and both get() and newInstance build a new MediaSource on each call.
 */
package com.dormeno.bookstore.media;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MediaSource_Factory implements Factory<MediaSource> {
  @Override
  public MediaSource get() {
    return newInstance();
  }

  public static MediaSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MediaSource newInstance() {
    return new MediaSource();
  }

  private static final class InstanceHolder {
    private static final MediaSource_Factory INSTANCE = new MediaSource_Factory();
  }
}
