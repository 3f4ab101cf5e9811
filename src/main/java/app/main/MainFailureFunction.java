package app.main;

import app.core.failure.Failure;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * A function that handles the failures of the sign in, sign in intent and sign out results of
 * {@link ProfileViewModel}.
 */
public final class MainFailureFunction extends FunctionReference implements Function1 {
    /**
     * Left branch of each of these folds. The failure goes to handleFailure on the bound
     * ProfileViewModel, and other types throw ClassCastException.
     */
    @Override
    public Object invoke(Object o) {
        Failure failure = (Failure) o;
        ((ProfileViewModel) this.receiver).handleFailure(failure);
        return Unit.INSTANCE;
    }

    /**
     * The view model is stored as receiver for invoke.
     */
    public MainFailureFunction(ProfileViewModel viewModel) {
        super(1, viewModel);
    }

    /**
     * Reflection metadata naming handleFailure on ProfileViewModel.
     */
    @Override
    public final String getSignature() {
        return "handleFailure(Lcom/zenbetix/pokedialer/core/exception/Failure;)V";
    }

    @Override
    public final String getName() {
        return "handleFailure";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ProfileViewModel.class);
    }
}
