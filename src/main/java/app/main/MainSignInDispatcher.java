package app.main;

import app.util.either.Either;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Wraps the methods handleFailure and handleSignIn and
 * supplies them as functions with types that match the expected
 * parameters of {@link Either#fold}.
 */
public final class MainSignInDispatcher extends Lambda implements Function1 {
    public final ProfileViewModel viewModel;

    /**
     * Failures go to handleFailure and a successful Unit goes to signInEvent. Both function
     * objects are created anew per result.
     */
    @Override
    public Object invoke(Object o) {
        Either result = (Either) o;
        result.fold(new MainFailureFunction(viewModel), new MainSignInFunction(viewModel));
        return Unit.INSTANCE;
    }

    public MainSignInDispatcher(ProfileViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
}
