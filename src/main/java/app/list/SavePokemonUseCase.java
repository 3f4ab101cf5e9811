/*
 * Use case whose suspend body unpacks a PokemonIdRequest into the pokemon and its id and hands
 * both, with the caller's continuation, to the repository's unlockPokemon. The repository's return
 * value, including a coroutine suspension marker, is passed back unchanged.
 */
package app.list;

import com.zenbetix.pokedialer.features.pokemon.Pokemon;

import app.core.interactor.UseCase;
import app.profile.ProfileRepositoryImpl;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;


public final class SavePokemonUseCase extends UseCase {
    public final ProfileRepositoryImpl profileRepository;

    @Override
    public Object execute(Object o, Continuation continuation) {
        PokemonIdRequest pokemonIdRequest = (PokemonIdRequest) o;
        Pokemon pokemon = pokemonIdRequest.pokemon;
        long pokemonId = pokemonIdRequest.pokemonId;
        return this.profileRepository.unlockPokemon(pokemon, pokemonId, continuation);
    }

    public SavePokemonUseCase(ProfileRepositoryImpl profileRepositoryImpl) {
        Intrinsics.checkNotNullParameter(profileRepositoryImpl, "profileRepository");
        this.profileRepository = profileRepositoryImpl;
    }

}
