package app.list;

import android.content.Context;

import com.zenbetix.pokedialer.features.pokemon.Pokemon;

import f.x.d.j_2;

/**
 * Parameter bundle for LoadPokemonProfileUseCase; both fields are set once and never change.
 */
public final class PokemonProfileRequest {
    public final Context context;
    public final Pokemon pokemon;

    public PokemonProfileRequest(Context context, Pokemon pokemon) {
        j_2.f(context, "context");
        j_2.f(pokemon, "pokemon");
        this.context = context;
        this.pokemon = pokemon;
    }
}
