/*
 * Turns a Retrofit from its provider into a CommonApiService through
 * NetworkModule.INSTANCE.provideCommonService, and CommonRepository_Factory takes that service
 * type as its only input.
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
public final class NetworkModule_ProvideCommonServiceFactory implements Factory<CommonApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideCommonServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CommonApiService get() {
    // Each call asks the provider again; whether the same Retrofit comes back depends on how that
    // provider is scoped.
    return provideCommonService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideCommonServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideCommonServiceFactory(retrofitProvider);
  }

  public static CommonApiService provideCommonService(Retrofit retrofit) {
    // A null result from the module is rejected with an exception.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCommonService(retrofit));
  }
}
