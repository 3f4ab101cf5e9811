package app.signin;

import android.content.Intent;

import app.profile.GetGoogleSignInIntentUseCase;
import app.profile.ParseProfileIntentUseCase;
import app.trainer.TrainerDataUseCase;
import app.ui.keys.KeySetViewModel;
import app.util.either.Consumable;


import kotlin.Unit;
import kotlin.jvm.internal.Reflection;
import androidx.lifecycle.MutableLiveData;

/**
 * The view model that supports the sign in UI.
 */
public final class SignInViewModel extends KeySetViewModel {
    public final GetGoogleSignInIntentUseCase getSignInIntentUseCase;
    public final ParseProfileIntentUseCase signInUseCase;
    public final TrainerDataUseCase setProfileTrainerUseCase;
    public final String viewModelName;

    /**
     * An event carrying the intent that starts the sign in flow.
     */
    public final MutableLiveData<Consumable<Intent>> signInIntentEvent;

    /**
     * An event raised when the sign in is successful.
     */
    public final MutableLiveData<Consumable<Unit>> signInEvent;

    /**
     * Both events start as new, empty holders. Nothing reaches them until a dispatcher folds a
     * result.
     */
    public SignInViewModel(GetGoogleSignInIntentUseCase getSignInIntent, ParseProfileIntentUseCase signIn, TrainerDataUseCase setProfileTrainer) {
        getSignInIntentUseCase = getSignInIntent;
        signInUseCase = signIn;
        setProfileTrainerUseCase = setProfileTrainer;
        // Computed once from the Kotlin class of SignInViewModel. getViewModelName returns this
        // value unchanged.
        viewModelName = Reflection.getOrCreateKotlinClass(SignInViewModel.class).getSimpleName();
        signInIntentEvent = new MutableLiveData<>();
        signInEvent = new MutableLiveData<>();
    }

    /**
     * Returns the name fixed in the constructor. It never changes for the life of the instance.
     */
    @Override
    public String logTag() {
        return viewModelName;
    }
}
