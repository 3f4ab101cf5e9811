/*
 * One-argument lambda that resolves a Unit-valued result for one pokemon: fold gets
 * ProfileFailureRef for the failure side and a PokemonSavedHandler for the success side.
 */
package app.list;

import com.zenbetix.pokedialer.features.pokemon.Pokemon;

import app.util.either.Either;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


public final class PokemonFoldLambda extends Lambda implements Function1 {
    public final PokemonViewModel viewModel;
    /**
     * Kept so PokemonSavedHandler can read the view model and pokemon back from this lambda when
     * the success side runs.
     */
    public final Pokemon pokemon;
    @Override
    public Object invoke(Object o) {
        Either either = (Either) o;
        Intrinsics.checkNotNullParameter(either, "it");
        either.fold(new ProfileFailureRef(viewModel), new PokemonSavedHandler(this));
        return Unit.INSTANCE;
    }

    public PokemonFoldLambda(PokemonViewModel pokemonViewModel, Pokemon pokemon) {
        super(1);
        this.viewModel = pokemonViewModel;
        this.pokemon = pokemon;
    }
}
