/*
 * Function1 used as the result callback of a profile lookup; it casts the argument to Either and
 * folds it, so failures reach the view model's handleFailure and UserInfo values reach its
 * unlockResult.
 */
package app.list;

import app.util.either.Either;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


/**
 * Resolves a profile lookup result: fold receives ProfileFailureRef first and HandleProfileRef
 * second.
 */
public final class PokemonProfileFold extends Lambda implements Function1 {
    public final PokemonViewModel viewModel;

    @Override
    public Object invoke(Object o) {
        Either either = (Either) o;
        // A null result is rejected here, before fold runs.
        Intrinsics.checkNotNullParameter(either, "it");
        either.fold(new ProfileFailureRef(this.viewModel), new HandleProfileRef(this.viewModel));
        return Unit.INSTANCE;
    }

    public PokemonProfileFold(PokemonViewModel pokemonViewModel) {
        super(1);
        this.viewModel = pokemonViewModel;
    }
}
