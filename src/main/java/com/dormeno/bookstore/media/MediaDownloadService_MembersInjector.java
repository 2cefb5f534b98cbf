/*
 * Fills the download-manager field of a MediaDownloadService. injectMembers pulls one
 * DownloadManager from the held provider and hands it to the static setter, which writes the field
 * directly.
 */
package com.dormeno.bookstore.media;

import com.google.android.exoplayer2.offline.DownloadManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MediaDownloadService_MembersInjector implements MembersInjector<MediaDownloadService> {
  private final Provider<DownloadManager> mDownloadManagerProvider;

  public MediaDownloadService_MembersInjector(Provider<DownloadManager> mDownloadManagerProvider) {
    this.mDownloadManagerProvider = mDownloadManagerProvider;
  }

  public static MembersInjector<MediaDownloadService> create(
      Provider<DownloadManager> mDownloadManagerProvider) {
    return new MediaDownloadService_MembersInjector(mDownloadManagerProvider);
  }

  @Override
  public void injectMembers(MediaDownloadService instance) {
    // The provider is queried on each injection, so whether services share one DownloadManager
    // depends on how that provider is scoped.
    injectMDownloadManager(instance, mDownloadManagerProvider.get());
  }

  public static void injectMDownloadManager(MediaDownloadService instance,
      DownloadManager mDownloadManager) {
    instance.mDownloadManager = mDownloadManager;
  }
}
