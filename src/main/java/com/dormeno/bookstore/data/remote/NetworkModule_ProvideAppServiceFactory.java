/*
 * Supplies ApiService instances by pulling a Retrofit from its provider and passing it to
 * NetworkModule.INSTANCE.provideAppService; get() is the per-request entry point, while the static
 * methods let callers build the factory or run the provision directly.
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
public final class NetworkModule_ProvideAppServiceFactory implements Factory<ApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideAppServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return provideAppService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideAppServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideAppServiceFactory(retrofitProvider);
  }

  public static ApiService provideAppService(Retrofit retrofit) {
    // Throws if the module method returns null, so a null ApiService never reaches anything that
    // depends on it.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAppService(retrofit));
  }
}
