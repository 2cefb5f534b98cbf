/*
 * Builds an AppDataStoreRepository around a preferences DataStore taken from the stored provider
 * on each get(). create() wraps a provider, and newInstance() constructs directly from a ready
 * DataStore.
 */
package com.dormeno.bookstore.utils.datastore;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppDataStoreRepository_Factory implements Factory<AppDataStoreRepository> {
  private final Provider<DataStore<Preferences>> appDataStoreProvider;

  public AppDataStoreRepository_Factory(
      Provider<DataStore<Preferences>> appDataStoreProvider) {
    this.appDataStoreProvider = appDataStoreProvider;
  }

  @Override
  public AppDataStoreRepository get() {
    // Nothing is cached here, so each call yields a new repository; the DataStore is shared only
    // if the provider itself returns the same one.
    return newInstance(appDataStoreProvider.get());
  }

  public static AppDataStoreRepository_Factory create(
      Provider<DataStore<Preferences>> appDataStoreProvider) {
    return new AppDataStoreRepository_Factory(appDataStoreProvider);
  }

  public static AppDataStoreRepository newInstance(DataStore<Preferences> appDataStore) {
    return new AppDataStoreRepository(appDataStore);
  }
}
