package app.trainer;

import com.zenbetix.pokedialer.features.trainer.Trainer;

import f.x.d.j_2;

/**
 * Parameter for UnlockTrainerUseCase; any long is accepted as trainerId and passed on as given.
 */
public final class TrainerIdRequest {
    public final Trainer trainer;
    public final long trainerId;

    public TrainerIdRequest(Trainer trainer, long trainerId) {
        j_2.f(trainer, "trainer");
        this.trainer = trainer;
        this.trainerId = trainerId;
    }

}
