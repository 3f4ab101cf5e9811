package app.trainer;

import android.content.Context;

import com.zenbetix.pokedialer.features.trainer.Trainer;

import f.x.d.j_2;

/**
 * Parameter bundle for TrainerDataUseCase; context and trainer are fixed after construction.
 */
public final class TrainerContextRequest {
    public final Context context;
    public final Trainer trainer;

    public TrainerContextRequest(Context context, Trainer trainer) {
        j_2.f(context, "context");
        j_2.f(trainer, "trainer");
        this.context = context;
        this.trainer = trainer;
    }
}
