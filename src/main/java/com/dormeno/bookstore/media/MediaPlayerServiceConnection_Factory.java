/*
 * Builds a MediaPlayerServiceConnection from a Context and a MediaSource. get() resolves both
 * providers in that order and forwards them to newInstance, which calls the constructor. create
 * only wraps the two providers, while newInstance lets callers pass ready values.
 */
package com.dormeno.bookstore.media;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MediaPlayerServiceConnection_Factory implements Factory<MediaPlayerServiceConnection> {
  private final Provider<Context> contextProvider;

  private final Provider<MediaSource> mediaSourceProvider;

  public MediaPlayerServiceConnection_Factory(Provider<Context> contextProvider,
      Provider<MediaSource> mediaSourceProvider) {
    this.contextProvider = contextProvider;
    this.mediaSourceProvider = mediaSourceProvider;
  }

  @Override
  public MediaPlayerServiceConnection get() {
    // A fresh connection is constructed on every get(), because this class keeps no instance; any
    // sharing must come from scoping around it.
    return newInstance(contextProvider.get(), mediaSourceProvider.get());
  }

  public static MediaPlayerServiceConnection_Factory create(Provider<Context> contextProvider,
      Provider<MediaSource> mediaSourceProvider) {
    return new MediaPlayerServiceConnection_Factory(contextProvider, mediaSourceProvider);
  }

  public static MediaPlayerServiceConnection newInstance(Context context,
      MediaSource mediaSource) {
    return new MediaPlayerServiceConnection(context, mediaSource);
  }
}
