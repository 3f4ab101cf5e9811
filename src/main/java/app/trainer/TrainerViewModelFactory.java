package app.trainer;

import app.profile.GetCurrentUserUseCase;
import app.profile.GetProfileDataUseCase;
import app.profile.ProfileRepositoryImpl;

import l.a.a;

/**
 * Builds a new TrainerViewModel on every get(), resolving the repository and the three use cases
 * from their providers each time.
 */
public final class TrainerViewModelFactory implements a {
    public final a<ProfileRepositoryImpl> profileRepositoryProvider;
    public final a<GetCurrentUserUseCase> getProfileProvider;
    public final a<GetProfileDataUseCase> getProfileDataProvider;
    public final a<UnlockTrainerUseCase> unlockTrainerProvider;

    @Override
    public Object get() {
        ProfileRepositoryImpl profileRepositoryImpl = this.profileRepositoryProvider.get();
        GetCurrentUserUseCase getCurrentUserUseCase = this.getProfileProvider.get();
        GetProfileDataUseCase getProfileDataUseCase = this.getProfileDataProvider.get();
        UnlockTrainerUseCase unlockTrainerUseCase = this.unlockTrainerProvider.get();
        // The argument order must match the TrainerViewModel constructor: repository, current
        // user, profile data, then unlock.
        return new TrainerViewModel(profileRepositoryImpl, getCurrentUserUseCase, getProfileDataUseCase, unlockTrainerUseCase);
    }

    public TrainerViewModelFactory(a<ProfileRepositoryImpl> provider, a<GetCurrentUserUseCase> provider2, a<GetProfileDataUseCase> provider3, a<UnlockTrainerUseCase> provider4) {
        this.profileRepositoryProvider = provider;
        this.getProfileProvider = provider2;
        this.getProfileDataProvider = provider3;
        this.unlockTrainerProvider = provider4;
    }



}
