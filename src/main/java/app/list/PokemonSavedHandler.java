/*
 * Success side of PokemonFoldLambda's fold: when a Unit result arrives it reads the view model and
 * pokemon stored on the parent lambda and posts that pokemon, wrapped in a new Consumable, to
 * unlockedPokemon.
 */
package app.list;

import com.zenbetix.pokedialer.features.pokemon.Pokemon;

import app.util.either.Consumable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


public final class PokemonSavedHandler extends Lambda implements Function1 {
    public final PokemonFoldLambda foldLambda;

    @Override
    public Object invoke(Object o) {
        // The Unit value carries no data; it is null-checked and then dropped.
        Intrinsics.checkNotNullParameter((Unit) o, "it");
        PokemonFoldLambda pokemonFoldLambda = this.foldLambda;
        PokemonViewModel viewModel = pokemonFoldLambda.viewModel;
        Pokemon pokemon = pokemonFoldLambda.pokemon;
        viewModel.unlockedPokemon.postValue(new Consumable<>(pokemon));
        return Unit.INSTANCE;
    }

    public PokemonSavedHandler(PokemonFoldLambda pokemonFoldLambda) {
        super(1);
        this.foldLambda = pokemonFoldLambda;
    }
}
