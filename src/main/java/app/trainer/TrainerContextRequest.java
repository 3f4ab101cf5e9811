/*
 * Immutable parameter pair for TrainerDataUseCase: the Context and the trainer passed on to the
 * repository's setProfileTrainer, both checked non-null when built.
 */
package app.trainer;

import android.content.Context;

import com.zenbetix.pokedialer.features.trainer.Trainer;
import kotlin.jvm.internal.Intrinsics;


public final class TrainerContextRequest {
    public final Context context;
    public final Trainer trainer;

    public TrainerContextRequest(Context context, Trainer trainer) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(trainer, "trainer");
        this.context = context;
        this.trainer = trainer;
    }
}
