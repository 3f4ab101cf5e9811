/*
 * Immutable parameter pair for LoadPokemonProfileUseCase carrying an Android Context and the
 * pokemon to set; both are checked non-null when it is built, so execute reads them without
 * checks.
 */
package app.list;

import android.content.Context;

import com.zenbetix.pokedialer.features.pokemon.Pokemon;
import kotlin.jvm.internal.Intrinsics;


public final class PokemonProfileRequest {
    public final Context context;
    public final Pokemon pokemon;

    public PokemonProfileRequest(Context context, Pokemon pokemon) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(pokemon, "pokemon");
        this.context = context;
        this.pokemon = pokemon;
    }
}
