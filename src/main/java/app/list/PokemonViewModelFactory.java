package app.list;

import app.profile.GetCurrentUserUseCase;
import app.profile.GetProfileDataUseCase;

import l.a.a;

/**
 * Builds a new PokemonViewModel on every get(), taking each use case from its provider at that
 * moment.
 */
public final class PokemonViewModelFactory implements a {
    public final a<GetCurrentUserUseCase> profileProvider;
    public final a<GetProfileDataUseCase> profileDataProvider;
    public final a<SavePokemonUseCase> saveProvider;

    @Override
    public Object get() {
        GetCurrentUserUseCase getCurrentUserUseCase = this.profileProvider.get();
        GetProfileDataUseCase getProfileDataUseCase = this.profileDataProvider.get();
        SavePokemonUseCase savePokemonUseCase = this.saveProvider.get();

        // The argument order must match the PokemonViewModel constructor: current user, then
        // profile data, then save.
        return new PokemonViewModel(getCurrentUserUseCase, getProfileDataUseCase, savePokemonUseCase);
    }

    public PokemonViewModelFactory(a<GetCurrentUserUseCase> provider,
                                   a<GetProfileDataUseCase> provider2, a<SavePokemonUseCase> provider3) {
        this.profileProvider = provider;
        this.profileDataProvider = provider2;
        this.saveProvider = provider3;
    }


}
