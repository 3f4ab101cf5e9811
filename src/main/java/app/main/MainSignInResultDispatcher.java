package app.main;

import app.util.either.Either;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Wraps the methods handleFailure and handleSignInIntent and
 * supplies them as functions with types that match the expected
 * parameters of {@link Either#fold}.
 */
public final class MainSignInResultDispatcher extends Lambda implements Function1 {
    public final ProfileViewModel viewModel;

    /**
     * Failures go to handleFailure and intents go to signInIntentEvent on ProfileViewModel. New
     * function objects are made per result.
     */
    @Override
    public Object invoke(Object o) {
        Either result = (Either) o;
        result.fold(new MainFailureFunction(viewModel), new SignInIntentFunction(viewModel));
        return Unit.INSTANCE;
    }

    public MainSignInResultDispatcher(ProfileViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
}
