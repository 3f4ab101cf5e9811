/*
 * Immutable parameter pair for UnlockTrainerUseCase: the trainer, checked non-null, and its
 * numeric id, which has no check.
 */
package app.trainer;

import com.zenbetix.pokedialer.features.trainer.Trainer;
import kotlin.jvm.internal.Intrinsics;


public final class TrainerIdRequest {
    public final Trainer trainer;
    public final long trainerId;

    public TrainerIdRequest(Trainer trainer, long trainerId) {
        Intrinsics.checkNotNullParameter(trainer, "trainer");
        this.trainer = trainer;
        this.trainerId = trainerId;
    }

}
