package app.list;

import app.core.failure.Failure;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;


/**
 * Callback that routes a Failure to PokemonViewModel.postFailure, using the view model given to
 * the constructor.
 */
public final class PokemonFailureRef extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object o) {
        // Only Failure values are accepted; any other type fails the cast.
        Failure failure = (Failure) o;
        Intrinsics.checkNotNullParameter(failure, "p1");
        ((PokemonViewModel)this.receiver).handleFailure(failure);
        return Unit.INSTANCE;
    }

    public PokemonFailureRef(PokemonViewModel viewModel) {
        super(1, viewModel);
    }

    @Override
    public final String getSignature() {
        return "handleFailure(Lcom/exampledev/pokedialer/core/exception/Failure;)V";
    }

    @Override
    public final String getName() {
        return "handleFailure";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(PokemonViewModel.class);
    }
}
