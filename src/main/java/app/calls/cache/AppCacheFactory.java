/*
 * Provider that builds a new CacheRepositoryImpl on each get call, using the App the wrapped
 * provider returns at that moment.
 */
package app.calls.cache;

import com.zenbetix.pokedialer.App;

import javax.inject.Provider;

public final class AppCacheFactory implements Provider {
  public final Provider<App> appProvider;

  public AppCacheFactory(Provider<App> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public Object get() {
    return new CacheRepositoryImpl(appProvider.get());
  }
}
