/*
 * Builds the OkHttp Authenticator by handing a Context and an AppDataStoreRepository, each taken
 * from its own provider, to NetworkModule.INSTANCE.provideAuthenticator. The resulting
 * Authenticator is the input that NetworkModule_ProvideOkHttpClientFactory consumes, so this
 * factory sits at the start of the HTTP client chain.
 */
package com.dormeno.bookstore.data.remote;

import android.content.Context;

import com.dormeno.bookstore.utils.datastore.AppDataStoreRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Authenticator;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NetworkModule_ProvideAuthenticatorFactory implements Factory<Authenticator> {
  private final Provider<Context> contextProvider;

  private final Provider<AppDataStoreRepository> dataStoreRepositoryProvider;

  public NetworkModule_ProvideAuthenticatorFactory(Provider<Context> contextProvider,
      Provider<AppDataStoreRepository> dataStoreRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
  }

  @Override
  public Authenticator get() {
    // Java evaluates arguments left to right, so the Context provider is queried before the data
    // store provider; a provider that throws stops the call before the module method runs.
    return provideAuthenticator(contextProvider.get(), dataStoreRepositoryProvider.get());
  }

  public static NetworkModule_ProvideAuthenticatorFactory create(
      Provider<Context> contextProvider,
      Provider<AppDataStoreRepository> dataStoreRepositoryProvider) {
    return new NetworkModule_ProvideAuthenticatorFactory(contextProvider, dataStoreRepositoryProvider);
  }

  public static Authenticator provideAuthenticator(Context context,
      AppDataStoreRepository dataStoreRepository) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthenticator(context, dataStoreRepository));
  }
}
