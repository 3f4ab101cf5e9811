package app.list;

import com.zenbetix.pokedialer.features.pokemon.Pokemon;

import app.core.interactor.UseCase;
import app.profile.ProfileRepositoryImpl;

import f.v.d;
import f.x.d.j_2;

/**
 * The parameter must be a PokemonIdRequest; its pokemon and id go to unlockPokemon.
 */
public final class SavePokemonUseCase extends UseCase {
    public final ProfileRepositoryImpl profileRepository;

    @Override
    public Object execute(Object o, d continuation) {
        PokemonIdRequest pokemonIdRequest = (PokemonIdRequest) o;
        Pokemon pokemon = pokemonIdRequest.pokemon;
        long pokemonId = pokemonIdRequest.pokemonId;
        // The continuation is passed through, so the repository call decides when this completes.
        return this.profileRepository.unlockPokemon(pokemon, pokemonId, continuation);
    }

    public SavePokemonUseCase(ProfileRepositoryImpl profileRepositoryImpl) {
        j_2.f(profileRepositoryImpl, "profileRepository");
        this.profileRepository = profileRepositoryImpl;
    }

}
