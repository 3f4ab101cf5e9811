package app.trainer;

import app.core.interactor.UseCase;
import app.profile.ProfileRepositoryImpl;

import f.v.d;
import f.x.d.j_2;

/**
 * The parameter must be a TrainerContextRequest; its context and trainer go to setProfileTrainer
 * along with the continuation.
 */
public final class TrainerDataUseCase extends UseCase {
    public final ProfileRepositoryImpl profileRepository;

    @Override
    public Object execute(Object o, d continuation) {
        TrainerContextRequest trainerContextRequest = (TrainerContextRequest) o;
        return this.profileRepository.setProfileTrainer(trainerContextRequest.context, trainerContextRequest.trainer, continuation);
    }

    public TrainerDataUseCase(ProfileRepositoryImpl profileRepositoryImpl) {
        j_2.f(profileRepositoryImpl, "profileRepository");
        this.profileRepository = profileRepositoryImpl;
    }
}
