/*
 * Use case whose suspend body unpacks a TrainerIdRequest and passes the trainer, its id and the
 * caller's continuation to the repository's unlockTrainer. Whatever that returns, a value or a
 * suspension marker, goes back to UseCase unchanged.
 */
package app.trainer;

import com.zenbetix.pokedialer.features.trainer.Trainer;

import app.core.interactor.UseCase;
import app.profile.ProfileRepositoryImpl;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;


public final class UnlockTrainerUseCase extends UseCase {
    public final ProfileRepositoryImpl profileRepository;

    @Override
    public Object execute(Object o, Continuation continuation) {
        // Any other parameter type fails this cast with ClassCastException.
        TrainerIdRequest trainerIdRequest = (TrainerIdRequest) o;
        Trainer trainer = trainerIdRequest.trainer;
        long trainerId = trainerIdRequest.trainerId;
        return this.profileRepository.unlockTrainer(trainer, trainerId, continuation);
    }

    public UnlockTrainerUseCase(ProfileRepositoryImpl profileRepositoryImpl) {
        Intrinsics.checkNotNullParameter(profileRepositoryImpl, "profileRepository");
        this.profileRepository = profileRepositoryImpl;
    }

}
