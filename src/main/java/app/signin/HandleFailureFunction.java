/*
 * Failure branch of the folds in SignInResultDispatcher and SignInResultDispatcherAlt. It is a
 * Kotlin function reference bound to the SignInViewModel given to the constructor, and it casts
 * the value to Failure and passes it to that view model's handleFailure.
 */
package app.signin;

import app.core.failure.Failure;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * A function that handles the failures of the sign in intent and of the sign in result of
 * {@link SignInViewModel}.
 */
public final class HandleFailureFunction extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object o) {
        Failure failure = (Failure) o;
        ((SignInViewModel) this.receiver).handleFailure(failure);
        return Unit.INSTANCE;
    }

    public HandleFailureFunction(SignInViewModel viewModel) {
        super(1, viewModel);
    }

    /**
     * getSignature, getName and getOwner describe the reference as handleFailure on
     * SignInViewModel for Kotlin reflection and equality checks; invoke does not use them.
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
