package app.list;

import app.util.either.Either;

import f.s;
import f.x.c.l_2;
import f.x.d.j_2;
import f.x.d.k_2;

/**
 * Resolves a profile lookup result: fold receives ProfileFailureHandler first and HandleProfileRef
 * second.
 */
public final class PokemonProfileFold extends k_2 implements l_2 {
    public final PokemonViewModel viewModel;

    @Override
    public Object p(Object o) {
        Either either = (Either) o;
        j_2.f(either, "it");
        // Each call builds new handlers bound to the same view model.
        either.fold(new ProfileFailureHandler(this.viewModel), new HandleProfileRef(this.viewModel));
        return s.a;
    }

    public PokemonProfileFold(PokemonViewModel pokemonViewModel) {
        super(1);
        this.viewModel = pokemonViewModel;
    }
}
