/*
 * Use case whose suspend body unpacks a PokemonProfileRequest and delegates to the repository's
 * setProfilePokemon, passing on the caller's continuation so the repository call can suspend.
 */
package app.list;

import app.core.interactor.UseCase;
import app.profile.ProfileRepositoryImpl;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;


public final class LoadPokemonProfileUseCase extends UseCase {
    public final ProfileRepositoryImpl profileRepository;

    @Override
    public Object execute(Object o, Continuation continuation) {
        // The parameter must be a PokemonProfileRequest; any other type throws ClassCastException
        // here.
        PokemonProfileRequest pokemonProfileRequest = (PokemonProfileRequest) o;
        return this.profileRepository.setProfilePokemon(pokemonProfileRequest.context, pokemonProfileRequest.pokemon, continuation);
    }

    public LoadPokemonProfileUseCase(ProfileRepositoryImpl profileRepositoryImpl) {
        Intrinsics.checkNotNullParameter(profileRepositoryImpl, "profileRepository");
        this.profileRepository = profileRepositoryImpl;
    }
}
