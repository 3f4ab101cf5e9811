/*
 * Provider that creates a fresh ClearCacheUseCase on each get, with the repository the wrapped
 * provider returns at that moment.
 */
package app.calls.cache;

import javax.inject.Provider;

public final class ClearCacheUseCaseFactory implements Provider {
    public final Provider<CacheRepositoryImpl> cacheRepositoryProvider;

    public ClearCacheUseCaseFactory(Provider<CacheRepositoryImpl> cacheRepositoryProvider) {
        this.cacheRepositoryProvider = cacheRepositoryProvider;
    }

    @Override
    public Object get() {
        return new ClearCacheUseCase(this.cacheRepositoryProvider.get());
    }
}
