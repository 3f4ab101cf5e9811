package app.main;

import app.core.failure.Failure;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * A function that handles the failures
 * of {@link ProfileViewModel#mutableSignOutEvent}.
 */
public final class MainFailureFunction2 extends FunctionReference implements Function1 {
    /**
     * Left branch of the sign out fold. It hands the failure to handleFailure, which leaves
     * mutableProfile as it was.
     */
    @Override
    public Object invoke(Object o) {
        Failure failure = (Failure) o;
        ((ProfileViewModel) this.receiver).handleFailure(failure);
        return Unit.INSTANCE;
    }

    /**
     * Binds the view model as receiver.
     */
    public MainFailureFunction2(ProfileViewModel viewModel) {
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
