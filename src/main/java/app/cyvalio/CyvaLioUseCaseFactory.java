/*
 * Builds a new CyvaLioUseCase on each get(), with a repository taken from the injected provider.
 */
package app.cyvalio;

import javax.inject.Provider;

public final class CyvaLioUseCaseFactory implements Provider {
    public final Provider<CyvaLioRepositoryImpl> repositoryProvider;

    @Override
    public Object get() {
        return new CyvaLioUseCase(this.repositoryProvider.get());
    }

    public CyvaLioUseCaseFactory(Provider<CyvaLioRepositoryImpl> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }
}
