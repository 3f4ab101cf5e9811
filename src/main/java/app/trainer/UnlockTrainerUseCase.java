package app.trainer;

import com.zenbetix.pokedialer.features.trainer.Trainer;

import app.core.interactor.UseCase;
import app.profile.ProfileRepositoryImpl;

import f.v.d;
import f.x.d.j_2;

/**
 * The parameter must be a TrainerIdRequest; its trainer and id go to unlockTrainer.
 */
public final class UnlockTrainerUseCase extends UseCase {
    public final ProfileRepositoryImpl profileRepository;

    @Override
    public Object execute(Object o, d continuation) {
        TrainerIdRequest trainerIdRequest = (TrainerIdRequest) o;
        Trainer trainer = trainerIdRequest.trainer;
        long trainerId = trainerIdRequest.trainerId;
        // The continuation is passed through, so the repository call decides when this completes.
        return this.profileRepository.unlockTrainer(trainer, trainerId, continuation);
    }

    public UnlockTrainerUseCase(ProfileRepositoryImpl profileRepositoryImpl) {
        j_2.f(profileRepositoryImpl, "profileRepository");
        this.profileRepository = profileRepositoryImpl;
    }

}
