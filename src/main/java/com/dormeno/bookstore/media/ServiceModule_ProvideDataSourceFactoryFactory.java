/*
 * Supplies the DefaultHttpDataSource.Factory used by the cache data source and download manager
 * factories here. It needs no inputs, so create returns one shared instance, while each get()
 * still calls ServiceModule.provideDataSourceFactory and rejects a null result.
 */
package com.dormeno.bookstore.media;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ServiceModule_ProvideDataSourceFactoryFactory implements Factory<DefaultHttpDataSource.Factory> {
  @Override
  public DefaultHttpDataSource.Factory get() {
    return provideDataSourceFactory();
  }

  public static ServiceModule_ProvideDataSourceFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultHttpDataSource.Factory provideDataSourceFactory() {
    return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideDataSourceFactory());
  }

  // Initialised the first time create() touches it.
  private static final class InstanceHolder {
    private static final ServiceModule_ProvideDataSourceFactoryFactory INSTANCE = new ServiceModule_ProvideDataSourceFactoryFactory();
  }
}
