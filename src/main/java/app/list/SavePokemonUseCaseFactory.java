/*
 * Injection provider that creates a new SavePokemonUseCase on each get() call, each built around
 * the repository that repositoryProvider returns at that moment.
 */
package app.list;

import app.profile.ProfileRepositoryImpl;
import javax.inject.Provider;


public final class SavePokemonUseCaseFactory implements Provider {
    public final Provider<ProfileRepositoryImpl> repositoryProvider;

    @Override
    public Object get() {
        ProfileRepositoryImpl profileRepositoryImpl = this.repositoryProvider.get();
        return new SavePokemonUseCase(profileRepositoryImpl);
    }

    public SavePokemonUseCaseFactory(Provider<ProfileRepositoryImpl> provider) {
        this.repositoryProvider = provider;
    }
}
