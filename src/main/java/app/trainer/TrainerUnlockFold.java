/*
 * Result callback that UnlockTrainerAction passes to the unlock use case; it casts its argument to
 * Either, rejects null, and folds it into the TrainerViewModel it was built with.
 */
package app.trainer;

import app.util.either.Either;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


/**
 * Resolves an unlock result: TrainerFailureRef gets the failure side and UnlockTrainerRef gets
 * the success side.
 */
public final class TrainerUnlockFold extends Lambda implements Function1 {
    public final TrainerViewModel viewModel;

    @Override
    public Object invoke(Object o) {
        Either either = (Either) o;
        Intrinsics.checkNotNullParameter(either, "it");
        either.fold(new TrainerFailureRef(this.viewModel), new UnlockTrainerRef(this.viewModel));
        return Unit.INSTANCE;
    }

    public TrainerUnlockFold(TrainerViewModel trainerViewModel) {
        super(1);
        this.viewModel = trainerViewModel;
    }
}
