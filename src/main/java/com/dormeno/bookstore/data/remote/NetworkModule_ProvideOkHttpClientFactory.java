/*
 * Produces the OkHttpClient from an Authenticator supplied by its provider, delegating to
 * NetworkModule.INSTANCE.provideOkHttpClient. Both Retrofit factories take this client type as
 * input, which places this step between the Authenticator factory and them.
 */
package com.dormeno.bookstore.data.remote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<Authenticator> authenticatorProvider;

  public NetworkModule_ProvideOkHttpClientFactory(Provider<Authenticator> authenticatorProvider) {
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(authenticatorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider<Authenticator> authenticatorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(authenticatorProvider);
  }

  public static OkHttpClient provideOkHttpClient(Authenticator authenticator) {
    // Fails fast with an exception if the module returns null instead of a client.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(authenticator));
  }
}
