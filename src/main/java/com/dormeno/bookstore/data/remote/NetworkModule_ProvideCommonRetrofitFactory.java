/*
 * Creates a Retrofit by passing an OkHttpClient from its provider to
 * NetworkModule.INSTANCE.provideCommonRetrofit. It is the middle link between the OkHttpClient
 * factory and the service factories that take a Retrofit as input.
 */
package com.dormeno.bookstore.data.remote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NetworkModule_ProvideCommonRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideCommonRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideCommonRetrofit(okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideCommonRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideCommonRetrofitFactory(okHttpClientProvider);
  }

  public static Retrofit provideCommonRetrofit(OkHttpClient okHttpClient) {
    // A null from the module method fails here, not later when a service is created from this
    // Retrofit.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCommonRetrofit(okHttpClient));
  }
}
