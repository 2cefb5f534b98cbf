/*
 * Builds SubscriptionRepository objects for Dagger from a single SubscriptionApiService provider.
 * get() reads that provider and passes the value to newInstance, which calls the constructor. No
 * other state is kept.
 */
package com.dormeno.bookstore.data.repository;

import com.dormeno.bookstore.data.remote.SubscriptionApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionRepository_Factory implements Factory<SubscriptionRepository> {
  private final Provider<SubscriptionApiService> subscriptionApiServiceProvider;

  public SubscriptionRepository_Factory(
      Provider<SubscriptionApiService> subscriptionApiServiceProvider) {
    this.subscriptionApiServiceProvider = subscriptionApiServiceProvider;
  }

  @Override
  public SubscriptionRepository get() {
    // Each call builds a new repository; any sharing must come from the provider or from a scope
    // set outside this factory.
    return newInstance(subscriptionApiServiceProvider.get());
  }

  public static SubscriptionRepository_Factory create(
      Provider<SubscriptionApiService> subscriptionApiServiceProvider) {
    return new SubscriptionRepository_Factory(subscriptionApiServiceProvider);
  }

  /**
   * This static path lets code that already holds the service build the repository without a
   * provider.
   */
  public static SubscriptionRepository newInstance(SubscriptionApiService subscriptionApiService) {
    return new SubscriptionRepository(subscriptionApiService);
  }
}
