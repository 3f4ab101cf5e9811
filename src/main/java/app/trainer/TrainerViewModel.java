/*
 * View model for the trainer screens that exposes three LiveData values, each filled by use case
 * callbacks: profile from loadProfile, profileData from loadProfileData, and unlockResult from the
 * unlock use case that UnlockTrainerAction starts. Each use case is started in viewModelScope,
 * which is cancelled when the view model is cleared. Results come back through a fold lambda whose
 * function references post to these fields with postValue or pass failures to handleFailure.
 */
package app.trainer;

import com.zenbetix.pokedialer.features.profile.ProfileData;

import app.profile.GetCurrentUserUseCase;
import app.profile.GetProfileDataUseCase;
import app.profile.ProfileRepositoryImpl;
import app.profile.UserInfo;
import app.ui.keys.KeySetViewModel;
import app.util.either.Consumable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;



public final class TrainerViewModel extends KeySetViewModel {
    public final MutableLiveData<ProfileData> profileData;
    public final MutableLiveData<UserInfo> profile;
    /**
     * Gets a new Consumable of Unit after each successful unlock; the value carries no data beyond
     * the event itself.
     */
    public final MutableLiveData<Consumable<Unit>> unlockResult;
    /**
     * Simple class name from Kotlin reflection, worked out once in the constructor and returned by
     * logTag.
     */
    public final String tag;

    public final GetCurrentUserUseCase getProfileUseCase;
    public final GetProfileDataUseCase getProfileDataUseCase;
    /**
     * Not called inside this class; UnlockTrainerAction reads this field and invokes it in
     * viewModelScope.
     */
    public final UnlockTrainerUseCase unlockTrainerUseCase;

    @Override
    public String logTag() {
        return this.tag;
    }

    public TrainerViewModel(ProfileRepositoryImpl profileRepositoryImpl, GetCurrentUserUseCase getCurrentUserUseCase, GetProfileDataUseCase getProfileDataUseCase, UnlockTrainerUseCase unlockTrainerUseCase) {
        Intrinsics.checkNotNullParameter(profileRepositoryImpl, "profileRepositoryImpl");
        Intrinsics.checkNotNullParameter(getCurrentUserUseCase, "getProfile");
        Intrinsics.checkNotNullParameter(getProfileDataUseCase, "getProfileData");
        Intrinsics.checkNotNullParameter(unlockTrainerUseCase, "unlockTrainerUseCase");
        this.getProfileUseCase = getCurrentUserUseCase;
        this.getProfileDataUseCase = getProfileDataUseCase;
        this.unlockTrainerUseCase = unlockTrainerUseCase;
        this.tag = Reflection.getOrCreateKotlinClass(TrainerViewModel.class).getSimpleName();
        this.profileData = new MutableLiveData<>();
        this.profile = new MutableLiveData<>();
        this.unlockResult = new MutableLiveData<>();
    }

    /** Loads the signed-in user into profile. */
    public final void loadProfile() {
        // Unit is the parameter; TrainerProfileFold sends the outcome to profile or to
        // handleFailure.
        getProfileUseCase.invoke(ViewModelKt.getViewModelScope(this), Unit.INSTANCE, new TrainerProfileFold(this));
    }

    /** Follows the profile document into profileData. */
    public final void loadProfileData() {
        // TrainerDataFold sends the outcome to profileData on success or to handleFailure on
        // failure.
        getProfileDataUseCase.invoke(ViewModelKt.getViewModelScope(this), Unit.INSTANCE, new TrainerDataFold(this), null);
    }
}
