package app.main;

import app.util.either.Either;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Wraps the methods handleFailure and handleSignOut and
 * supplies them as functions with types that match the expected
 * parameters of {@link Either#fold}.
 */
public final class SignOutResultDispatcher extends Lambda implements Function1 {
    public final ProfileViewModel viewModel;

    /**
     * Failures go to handleFailure. Success posts the sign out event and clears the profile. New
     * function objects are made per result.
     */
    @Override
    public Object invoke(Object o) {
        Either result = (Either) o;
        result.fold(new MainFailureFunction(viewModel), new SignOutFunction(viewModel));
        return Unit.INSTANCE;
    }

    public SignOutResultDispatcher(ProfileViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
}
