package app.main;

import app.core.failure.Failure;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * A function that handles the failures
 * of {@link ProfileViewModel#signInEvent}.
 */
public final class MainFailureRef extends FunctionReference implements Function1 {
    /**
     * Left branch of the sign in fold. It hands the failure to handleFailure on the bound
     * ProfileViewModel.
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
    public MainFailureRef(ProfileViewModel viewModel) {
        super(1, viewModel);
    }

    /**
     * Reflection metadata naming the same handleFailure member as MainFailureFunction and
     * MainFailureFunction2.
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
