package app.signin;

import app.util.either.Either;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Wraps the methods handleFailure and handleSignInIntent and
 * supplies them as functions with types that match the expected
 * parameters of {@link Either#fold}.
 */
public final class SignInResultDispatcher extends Lambda implements Function1 {
    public final SignInViewModel viewModel;

    /**
     * Fold passes failures to handleFailure and intents to signInIntentEvent. Both function
     * objects are built anew for every result.
     */
    @Override
    public Object invoke(Object o) {
        Either result = (Either) o;
        result.fold(new HandleFailureFunction(viewModel), new HandleSignInIntentFunction(viewModel));
        return Unit.INSTANCE;
    }

    /**
     * Arity 1 for Function1.
     */
    public SignInResultDispatcher(SignInViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
}
