package app.signin;

import app.util.either.Either;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Wraps the methods handleFailure and handleSignIn and
 * supplies them as functions with types that match the expected
 * parameters of {@link Either#fold}.
 */
public final class SignInResultDispatcherAlt extends Lambda implements Function1 {
    public final SignInViewModel viewModel;

    /**
     * Failures go to handleFailure, and a successful Unit result is posted to signInEvent. New
     * function objects are made per call.
     */
    @Override
    public Object invoke(Object o) {
        Either result = (Either) o;
        result.fold(new HandleFailureFunction(viewModel), new HandleSignInFunction(viewModel));
        return Unit.INSTANCE;
    }

    /**
     * Arity 1 for Function1.
     */
    public SignInResultDispatcherAlt(SignInViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
}
