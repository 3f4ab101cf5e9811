/*
 * Injection provider that builds a new LoadPokemonProfileUseCase on every get(), taking the
 * repository from its own provider at that moment, so whether the repository is shared depends on
 * that provider's scope.
 */
package app.list;

import app.profile.ProfileRepositoryImpl;
import javax.inject.Provider;


public final class LoadPokemonProfileUseCaseFactory implements Provider {
    public final Provider<ProfileRepositoryImpl> repositoryProvider;

    @Override
    public Object get() {
        ProfileRepositoryImpl profileRepositoryImpl = this.repositoryProvider.get();
        return new LoadPokemonProfileUseCase(profileRepositoryImpl);
    }

    public LoadPokemonProfileUseCaseFactory(Provider<ProfileRepositoryImpl> provider) {
        this.repositoryProvider = provider;
    }
}
