/*
 * Constructs a PlayerViewModel from a service connection, a SoundMarkRepository and a
 * DownloadManager. get() resolves the three providers in constructor order and passes them to
 * newInstance. create only stores the providers, so nothing is resolved until get() runs.
 */
package com.dormeno.bookstore.media;

import com.google.android.exoplayer2.offline.DownloadManager;
import com.dormeno.bookstore.data.repository.SoundMarkRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {
  private final Provider<MediaPlayerServiceConnection> serviceConnectionProvider;

  private final Provider<SoundMarkRepository> soundMarkRepositoryProvider;

  private final Provider<DownloadManager> mDownloadManagerProvider;

  public PlayerViewModel_Factory(Provider<MediaPlayerServiceConnection> serviceConnectionProvider,
      Provider<SoundMarkRepository> soundMarkRepositoryProvider,
      Provider<DownloadManager> mDownloadManagerProvider) {
    this.serviceConnectionProvider = serviceConnectionProvider;
    this.soundMarkRepositoryProvider = soundMarkRepositoryProvider;
    this.mDownloadManagerProvider = mDownloadManagerProvider;
  }

  @Override
  public PlayerViewModel get() {
    // Each get() yields a new view model; the connection and download manager it receives are
    // shared with other users only if their providers return the same instances.
    return newInstance(serviceConnectionProvider.get(), soundMarkRepositoryProvider.get(), mDownloadManagerProvider.get());
  }

  public static PlayerViewModel_Factory create(
      Provider<MediaPlayerServiceConnection> serviceConnectionProvider,
      Provider<SoundMarkRepository> soundMarkRepositoryProvider,
      Provider<DownloadManager> mDownloadManagerProvider) {
    return new PlayerViewModel_Factory(serviceConnectionProvider, soundMarkRepositoryProvider, mDownloadManagerProvider);
  }

  // Takes already resolved values, so it can build the view model without any providers.
  public static PlayerViewModel newInstance(MediaPlayerServiceConnection serviceConnection,
      SoundMarkRepository soundMarkRepository, DownloadManager mDownloadManager) {
    return new PlayerViewModel(serviceConnection, soundMarkRepository, mDownloadManager);
  }
}
