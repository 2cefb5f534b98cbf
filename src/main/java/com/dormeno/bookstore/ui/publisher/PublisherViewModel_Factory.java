/*
 * Builds PublisherViewModel instances for Dagger by pulling a PublisherRepository from the held
 * provider at each get() call and passing it to the constructor.
 */
package com.dormeno.bookstore.ui.publisher;

import com.dormeno.bookstore.data.repository.PublisherRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PublisherViewModel_Factory implements Factory<PublisherViewModel> {
  private final Provider<PublisherRepository> publisherRepositoryProvider;

  public PublisherViewModel_Factory(Provider<PublisherRepository> publisherRepositoryProvider) {
    this.publisherRepositoryProvider = publisherRepositoryProvider;
  }

  @Override
  public PublisherViewModel get() {
    // A new view model is made on every call, and the repository is fetched afresh too, so whether
    // it is shared depends on how that provider is bound.
    return newInstance(publisherRepositoryProvider.get());
  }

  public static PublisherViewModel_Factory create(
      Provider<PublisherRepository> publisherRepositoryProvider) {
    return new PublisherViewModel_Factory(publisherRepositoryProvider);
  }

  public static PublisherViewModel newInstance(PublisherRepository publisherRepository) {
    return new PublisherViewModel(publisherRepository);
  }
}
