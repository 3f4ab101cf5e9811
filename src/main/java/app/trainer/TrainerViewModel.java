package app.trainer;

import com.zenbetix.pokedialer.features.profile.ProfileData;

import app.profile.GetCurrentUserUseCase;
import app.profile.GetProfileDataUseCase;
import app.profile.ProfileRepositoryImpl;
import app.profile.UserInfo;
import app.ui.keys.KeySetViewModel;
import app.util.either.Consumable;

import f.s;
import f.x.d.j_2;
import f.x.d.w;

import i.q.a0;

/**
 * Holds the trainer screen state: profile data, user info and unlock events. Each starts with no
 * value until a fold delivers one.
 */
public final class TrainerViewModel extends KeySetViewModel {
    public final a0<ProfileData> profileData;
    public final a0<UserInfo> profile;
    public final a0<Consumable<s>> unlockResult;
    public final String tag;

    public final GetCurrentUserUseCase getProfileUseCase;
    public final GetProfileDataUseCase getProfileDataUseCase;
    public final UnlockTrainerUseCase unlockTrainerUseCase;

    @Override
    public String logTag() {
        return this.tag;
    }

    public TrainerViewModel(ProfileRepositoryImpl profileRepositoryImpl, GetCurrentUserUseCase getCurrentUserUseCase, GetProfileDataUseCase getProfileDataUseCase, UnlockTrainerUseCase unlockTrainerUseCase) {
        j_2.f(profileRepositoryImpl, "profileRepositoryImpl");
        j_2.f(getCurrentUserUseCase, "getProfile");
        j_2.f(getProfileDataUseCase, "getProfileData");
        j_2.f(unlockTrainerUseCase, "unlockTrainerUseCase");
        this.getProfileUseCase = getCurrentUserUseCase;
        this.getProfileDataUseCase = getProfileDataUseCase;
        this.unlockTrainerUseCase = unlockTrainerUseCase;
        // Computed once per instance; logTag returns this value.
        this.tag = w.a(TrainerViewModel.class).z();
        // All three holders are created empty here, before any use case has run.
        this.profileData = new a0<>();
        this.profile = new a0<>();
        this.unlockResult = new a0<>();
    }
}
