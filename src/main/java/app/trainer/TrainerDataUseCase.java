/*
 * Use case whose suspend body casts its parameter to TrainerContextRequest and passes the context,
 * trainer and caller's continuation to the repository's setProfileTrainer, returning that result
 * unchanged.
 */
package app.trainer;

import app.core.interactor.UseCase;
import app.profile.ProfileRepositoryImpl;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;


public final class TrainerDataUseCase extends UseCase {
    public final ProfileRepositoryImpl profileRepository;

    @Override
    public Object execute(Object o, Continuation continuation) {
        // Any other parameter type fails this cast with ClassCastException.
        TrainerContextRequest trainerContextRequest = (TrainerContextRequest) o;
        return this.profileRepository.setProfileTrainer(trainerContextRequest.context, trainerContextRequest.trainer, continuation);
    }

    public TrainerDataUseCase(ProfileRepositoryImpl profileRepositoryImpl) {
        Intrinsics.checkNotNullParameter(profileRepositoryImpl, "profileRepository");
        this.profileRepository = profileRepositoryImpl;
    }
}
