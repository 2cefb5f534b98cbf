/*
 * Builds an OutlineStateAdapter from four injected values: the hosting FragmentActivity, a book id
 * string, the Readium Publication and a ReaderActivity.NavigationInterface. The constructor only
 * stores the four providers. Nothing is read until get runs, and get then resolves each provider
 * and passes the results to newInstance, which calls the adapter's constructor.
 */
package com.dormeno.bookstore.reader;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.readium.r2.shared.publication.Publication;

public final class OutlineStateAdapter_Factory implements Factory<OutlineStateAdapter> {
  /**
   * Holds a FragmentActivity even though the name says fragment; the value becomes the adapter's
   * first constructor argument.
   */
  private final Provider<FragmentActivity> fragmentProvider;

  private final Provider<String> bookIdProvider;

  private final Provider<Publication> publicationProvider;

  private final Provider<ReaderActivity.NavigationInterface> navigationInterfaceProvider;

  public OutlineStateAdapter_Factory(Provider<FragmentActivity> fragmentProvider,
      Provider<String> bookIdProvider, Provider<Publication> publicationProvider,
      Provider<ReaderActivity.NavigationInterface> navigationInterfaceProvider) {
    this.fragmentProvider = fragmentProvider;
    this.bookIdProvider = bookIdProvider;
    this.publicationProvider = publicationProvider;
    this.navigationInterfaceProvider = navigationInterfaceProvider;
  }

  @Override
  public OutlineStateAdapter get() {
    // Each call resolves all four providers again and in constructor-argument order, so nothing is
    // cached here and each adapter reflects the providers' current values.
    return newInstance(fragmentProvider.get(), bookIdProvider.get(), publicationProvider.get(), navigationInterfaceProvider.get());
  }

  public static OutlineStateAdapter_Factory create(Provider<FragmentActivity> fragmentProvider,
      Provider<String> bookIdProvider, Provider<Publication> publicationProvider,
      Provider<ReaderActivity.NavigationInterface> navigationInterfaceProvider) {
    return new OutlineStateAdapter_Factory(fragmentProvider, bookIdProvider, publicationProvider, navigationInterfaceProvider);
  }

  /**
   * Builds the adapter from values that are already resolved, bypassing the providers.
   */
  public static OutlineStateAdapter newInstance(FragmentActivity fragment, String bookId,
      Publication publication, ReaderActivity.NavigationInterface navigationInterface) {
    return new OutlineStateAdapter(fragment, bookId, publication, navigationInterface);
  }
}
