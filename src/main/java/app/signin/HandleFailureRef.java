package app.signin;

import app.core.failure.Failure;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * A function that handles the failures
 * of {@link SignInViewModel#signInEvent}.
 */
public final class HandleFailureRef extends FunctionReference implements Function1 {
    /**
     * Left branch of the sign in fold. The Failure goes to handleFailure on the bound view model,
     * and other types throw ClassCastException.
     */
    @Override
    public Object invoke(Object o) {
        Failure failure = (Failure) o;
        ((SignInViewModel) this.receiver).handleFailure(failure);
        return Unit.INSTANCE;
    }

    /**
     * The view model becomes the receiver read back in invoke.
     */
    public HandleFailureRef(SignInViewModel viewModel) {
        super(1, viewModel);
    }

    /**
     * Reflection metadata naming handleFailure on SignInViewModel. Change it together with that
     * method.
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
        return Reflection.getOrCreateKotlinClass(SignInViewModel.class);
    }
}
