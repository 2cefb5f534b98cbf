/*
 * Sets the database-provider field of a MediaDownloadUtil. injectMembers fetches a
 * DatabaseProvider from the held provider and passes it to the static setter, which assigns the
 * field with no check.
 */
package com.dormeno.bookstore.media;

import com.google.android.exoplayer2.database.DatabaseProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MediaDownloadUtil_MembersInjector implements MembersInjector<MediaDownloadUtil> {
  private final Provider<DatabaseProvider> databaseProvider;

  public MediaDownloadUtil_MembersInjector(Provider<DatabaseProvider> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  public static MembersInjector<MediaDownloadUtil> create(
      Provider<DatabaseProvider> databaseProvider) {
    return new MediaDownloadUtil_MembersInjector(databaseProvider);
  }

  @Override
  public void injectMembers(MediaDownloadUtil instance) {
    injectDatabaseProvider(instance, databaseProvider.get());
  }

  // Being static, it can be called with any DatabaseProvider without building an injector, and it
  // overwrites whatever the field already holds.
  public static void injectDatabaseProvider(MediaDownloadUtil instance,
      DatabaseProvider databaseProvider) {
    instance.databaseProvider = databaseProvider;
  }
}
