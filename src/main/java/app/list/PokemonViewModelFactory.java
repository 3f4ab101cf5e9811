/*
 * Injection provider that assembles a PokemonViewModel on each get() from three use case
 * providers, resolving them in the order current user, profile data, save. Every call yields a new
 * view model with whatever instances those providers return at that moment.
 */
package app.list;

import app.profile.GetCurrentUserUseCase;
import app.profile.GetProfileDataUseCase;
import javax.inject.Provider;


public final class PokemonViewModelFactory implements Provider {
    public final Provider<GetCurrentUserUseCase> profileProvider;
    public final Provider<GetProfileDataUseCase> profileDataProvider;
    public final Provider<SavePokemonUseCase> saveProvider;

    @Override
    public Object get() {
        GetCurrentUserUseCase getCurrentUserUseCase = this.profileProvider.get();
        GetProfileDataUseCase getProfileDataUseCase = this.profileDataProvider.get();
        SavePokemonUseCase savePokemonUseCase = this.saveProvider.get();

        // Arguments go in the same order the use cases were resolved above: current user, profile
        // data, save.
        return new PokemonViewModel(getCurrentUserUseCase, getProfileDataUseCase, savePokemonUseCase);
    }

    public PokemonViewModelFactory(Provider<GetCurrentUserUseCase> provider,
                                   Provider<GetProfileDataUseCase> provider2, Provider<SavePokemonUseCase> provider3) {
        this.profileProvider = provider;
        this.profileDataProvider = provider2;
        this.saveProvider = provider3;
    }


}
