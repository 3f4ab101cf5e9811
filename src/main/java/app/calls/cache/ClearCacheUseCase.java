/*
 * Use case that ignores its input and returns whatever the repository's start call returns,
 * passing the caller's continuation straight through.
 */
package app.calls.cache;

import app.core.interactor.UseCase;

import kotlin.coroutines.Continuation;

public final class ClearCacheUseCase extends UseCase {
    public final CacheRepositoryImpl cacheRepository;

    @Override
    public Object execute(Object unit, Continuation continuation) {
        CacheRepositoryImpl cacheRepositoryImpl = this.cacheRepository;
        return cacheRepositoryImpl.start(continuation);
    }

    public ClearCacheUseCase(CacheRepositoryImpl cacheRepositoryImpl) {
        super();
        this.cacheRepository = cacheRepositoryImpl;
    }
}
