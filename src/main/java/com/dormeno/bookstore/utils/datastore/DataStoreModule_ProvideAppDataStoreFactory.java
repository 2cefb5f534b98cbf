/*
 * Supplies a preferences DataStore built from a Context. get() takes the Context from its provider
 * and calls the module's provideAppDataStore through the module's INSTANCE.
 */
package com.dormeno.bookstore.utils.datastore;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvideAppDataStoreFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> contextProvider;

  public DataStoreModule_ProvideAppDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    // This factory holds no DataStore; each call goes to the module again.
    return provideAppDataStore(contextProvider.get());
  }

  public static DataStoreModule_ProvideAppDataStoreFactory create(
      Provider<Context> contextProvider) {
    return new DataStoreModule_ProvideAppDataStoreFactory(contextProvider);
  }

  public static DataStore<Preferences> provideAppDataStore(Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so this
    // method never hands out null.
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.provideAppDataStore(context));
  }
}
