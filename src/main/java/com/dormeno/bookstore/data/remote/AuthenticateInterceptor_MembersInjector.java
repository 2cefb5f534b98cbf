/*
 * Fills the apiService field of an already built AuthenticateInterceptor, reading the value from
 * the provider passed in at construction; until injectMembers or injectApiService runs on an
 * instance, that field keeps its prior value, such as null.
 */
package com.dormeno.bookstore.data.remote;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthenticateInterceptor_MembersInjector implements MembersInjector<AuthenticateInterceptor> {
  private final Provider<ApiService> apiServiceProvider;

  public AuthenticateInterceptor_MembersInjector(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<AuthenticateInterceptor> create(
      Provider<ApiService> apiServiceProvider) {
    return new AuthenticateInterceptor_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(AuthenticateInterceptor instance) {
    injectApiService(instance, apiServiceProvider.get());
  }

  // Writes the field directly, so apiService must stay visible within this package for this
  // assignment to work.
  public static void injectApiService(AuthenticateInterceptor instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
