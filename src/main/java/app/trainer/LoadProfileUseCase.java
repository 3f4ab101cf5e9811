package app.trainer;

import android.content.Context;

import app.core.interactor.UseCase;
import app.profile.ProfileRepositoryImpl;

import f.v.d;
import f.x.d.j_2;

/**
 * The parameter must be a Context; getTrainer's result is returned directly.
 */
public final class LoadProfileUseCase extends UseCase {
    public final ProfileRepositoryImpl profileRepository;

    @Override
    public Object execute(Object o, d continuation) {
        Context context = (Context) o;
        // getTrainer takes no continuation, so the continuation argument is not used here.
        return this.profileRepository.getTrainer(context);
    }

    public LoadProfileUseCase(ProfileRepositoryImpl profileRepositoryImpl) {
        j_2.f(profileRepositoryImpl, "profileRepository");
        this.profileRepository = profileRepositoryImpl;
    }
}
