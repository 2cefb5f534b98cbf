/*
 * Builds CommonRepository objects from a single CommonApiService, the service type produced by
 * NetworkModule_ProvideCommonServiceFactory; unlike the other repository factories, it takes no
 * AppDataStoreRepository.
 */
package com.dormeno.bookstore.data.repository;

import com.dormeno.bookstore.data.remote.CommonApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CommonRepository_Factory implements Factory<CommonRepository> {
  private final Provider<CommonApiService> commonApiServiceProvider;

  public CommonRepository_Factory(Provider<CommonApiService> commonApiServiceProvider) {
    this.commonApiServiceProvider = commonApiServiceProvider;
  }

  @Override
  public CommonRepository get() {
    // A new repository is made per call, with the service taken from the provider each time.
    return newInstance(commonApiServiceProvider.get());
  }

  public static CommonRepository_Factory create(
      Provider<CommonApiService> commonApiServiceProvider) {
    return new CommonRepository_Factory(commonApiServiceProvider);
  }

  public static CommonRepository newInstance(CommonApiService commonApiService) {
    return new CommonRepository(commonApiService);
  }
}
