package app.list;

import com.zenbetix.pokedialer.features.pokemon.Pokemon;

import app.util.either.Either;

import f.s;
import f.x.c.l_2;
import f.x.d.j_2;
import f.x.d.k_2;

/**
 * Keeps the pokemon being saved so the success handler can report which one was unlocked.
 */
public final class PokemonFoldLambda extends k_2 implements l_2 {
    public final PokemonViewModel viewModel;
    public final Pokemon pokemon;
    @Override
    public Object p(Object o) {
        Either either = (Either) o;
        j_2.f(either, "it");
        // Passing this lets PokemonSavedHandler reach both viewModel and pokemon.
        either.fold(new ProfileFailureRef(viewModel), new PokemonSavedHandler(this));
        return s.a;
    }

    public PokemonFoldLambda(PokemonViewModel pokemonViewModel, Pokemon pokemon) {
        super(1);
        this.viewModel = pokemonViewModel;
        this.pokemon = pokemon;
    }
}
