package app.list;

import com.zenbetix.pokedialer.features.pokemon.Pokemon;

import app.util.either.Consumable;

import f.s;
import f.x.c.l_2;
import f.x.d.j_2;
import f.x.d.k_2;

/**
 * Success side of the save result: it wraps the pokemon held by the owning PokemonFoldLambda in a
 * Consumable and passes it to unlockedPokemon.k.
 */
public final class PokemonSavedHandler extends k_2 implements l_2 {
    public final PokemonFoldLambda foldLambda;

    @Override
    public Object p(Object o) {
        j_2.f((s) o, "it");
        PokemonFoldLambda pokemonFoldLambda = this.foldLambda;
        PokemonViewModel viewModel = pokemonFoldLambda.viewModel;
        Pokemon pokemon = pokemonFoldLambda.pokemon;
        // The pokemon comes from the fold lambda, not from the result, which is only s.
        viewModel.unlockedPokemon.k(new Consumable<>(pokemon));
        return s.a;
    }

    public PokemonSavedHandler(PokemonFoldLambda pokemonFoldLambda) {
        super(1);
        this.foldLambda = pokemonFoldLambda;
    }
}
