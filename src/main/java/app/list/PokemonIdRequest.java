/*
 * Immutable parameter pair for SavePokemonUseCase: the pokemon, checked non-null, and its numeric
 * id, which has no check.
 */
package app.list;

import com.zenbetix.pokedialer.features.pokemon.Pokemon;
import kotlin.jvm.internal.Intrinsics;


public final class PokemonIdRequest {
    public final Pokemon pokemon;
    public final long pokemonId;

    public PokemonIdRequest(Pokemon pokemon, long pokemonId) {
        Intrinsics.checkNotNullParameter(pokemon, "pokemon");
        this.pokemon = pokemon;
        this.pokemonId = pokemonId;
    }
}
