/*
 * Creates a SubscriptionApiService from a Retrofit held as subscriptionRetrofitProvider, passing
 * it to NetworkModule.INSTANCE.provideSubscriptionApiService. The parameter is the same plain
 * Retrofit type the other service factories use, so which instance arrives is decided by how the
 * provider is bound, not by this class.
 */
package com.dormeno.bookstore.data.remote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NetworkModule_ProvideSubscriptionApiServiceFactory implements Factory<SubscriptionApiService> {
  private final Provider<Retrofit> subscriptionRetrofitProvider;

  public NetworkModule_ProvideSubscriptionApiServiceFactory(
      Provider<Retrofit> subscriptionRetrofitProvider) {
    this.subscriptionRetrofitProvider = subscriptionRetrofitProvider;
  }

  @Override
  public SubscriptionApiService get() {
    return provideSubscriptionApiService(subscriptionRetrofitProvider.get());
  }

  public static NetworkModule_ProvideSubscriptionApiServiceFactory create(
      Provider<Retrofit> subscriptionRetrofitProvider) {
    return new NetworkModule_ProvideSubscriptionApiServiceFactory(subscriptionRetrofitProvider);
  }

  public static SubscriptionApiService provideSubscriptionApiService(
      Retrofit subscriptionRetrofit) {
    // A null return from the module raises an exception instead of being handed on.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSubscriptionApiService(subscriptionRetrofit));
  }
}
