/*
 * Injection provider that builds a new TrainerViewModel on each get() from four providers: the
 * repository, the current user use case, the profile data use case and the unlock use case.
 * Dependencies are resolved in that order and passed to the constructor in the same order.
 */
package app.trainer;

import app.profile.GetCurrentUserUseCase;
import app.profile.GetProfileDataUseCase;
import app.profile.ProfileRepositoryImpl;
import javax.inject.Provider;


public final class TrainerViewModelFactory implements Provider {
    public final Provider<ProfileRepositoryImpl> profileRepositoryProvider;
    public final Provider<GetCurrentUserUseCase> getProfileProvider;
    public final Provider<GetProfileDataUseCase> getProfileDataProvider;
    public final Provider<UnlockTrainerUseCase> unlockTrainerProvider;

    @Override
    public Object get() {
        ProfileRepositoryImpl profileRepositoryImpl = this.profileRepositoryProvider.get();
        GetCurrentUserUseCase getCurrentUserUseCase = this.getProfileProvider.get();
        GetProfileDataUseCase getProfileDataUseCase = this.getProfileDataProvider.get();
        UnlockTrainerUseCase unlockTrainerUseCase = this.unlockTrainerProvider.get();
        // If any of the four providers returns null, the constructor's non-null checks throw
        // before the view model exists.
        return new TrainerViewModel(profileRepositoryImpl, getCurrentUserUseCase, getProfileDataUseCase, unlockTrainerUseCase);
    }

    public TrainerViewModelFactory(Provider<ProfileRepositoryImpl> provider, Provider<GetCurrentUserUseCase> provider2, Provider<GetProfileDataUseCase> provider3, Provider<UnlockTrainerUseCase> provider4) {
        this.profileRepositoryProvider = provider;
        this.getProfileProvider = provider2;
        this.getProfileDataProvider = provider3;
        this.unlockTrainerProvider = provider4;
    }



}
