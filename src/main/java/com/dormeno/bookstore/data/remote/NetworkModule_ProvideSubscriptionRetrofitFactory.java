/*
 * Builds a second Retrofit, through NetworkModule.INSTANCE.provideSubscriptionRetrofit, from the
 * same OkHttpClient type that the common Retrofit factory uses. Its output is the type of value
 * the subscription service factory asks for.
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
public final class NetworkModule_ProvideSubscriptionRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideSubscriptionRetrofitFactory(
      Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // The OkHttpClient is fetched on every get(), so any reuse of one client has to come from the
    // provider itself.
    return provideSubscriptionRetrofit(okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideSubscriptionRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideSubscriptionRetrofitFactory(okHttpClientProvider);
  }

  public static Retrofit provideSubscriptionRetrofit(OkHttpClient okHttpClient) {
    // A null Retrofit from the module throws here.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSubscriptionRetrofit(okHttpClient));
  }
}
