package app.signin;

import app.profile.GetGoogleSignInIntentUseCase;
import app.profile.ParseProfileIntentUseCase;
import app.trainer.TrainerDataUseCase;

import javax.inject.Provider;

/**
 * Factory that creates {@link SignInViewModel}.
 */
public final class SignInViewModelFactory implements Provider {
    /**
     * Each provider is asked again on every get(), so each new view model receives whatever
     * instances the providers hand out at that moment.
     */
    public final Provider<GetGoogleSignInIntentUseCase> getSignInIntentProvider;
    public final Provider<ParseProfileIntentUseCase> signInProvider;
    public final Provider<TrainerDataUseCase> setProfileTrainerProvider;

    /**
     * Builds a new SignInViewModel on each call. The providers are queried in constructor-argument
     * order.
     */
    @Override
    public Object get() {
        return new SignInViewModel(getSignInIntentProvider.get(), signInProvider.get(), setProfileTrainerProvider.get());
    }

    /**
     * @param getSignInIntentProvider Provider of the use case that returns
     *   the intent used to start the sign in flow.
     * @param signInProvider Provider of the sign in use case.
     * @param setProfileTrainerProvider Provider of the use case that sets the profile trainer.
     */
    public SignInViewModelFactory(Provider<GetGoogleSignInIntentUseCase> getSignInIntentProvider, Provider<ParseProfileIntentUseCase> signInProvider, Provider<TrainerDataUseCase> setProfileTrainerProvider) {
        this.getSignInIntentProvider = getSignInIntentProvider;
        this.signInProvider = signInProvider;
        this.setProfileTrainerProvider = setProfileTrainerProvider;
    }
}
