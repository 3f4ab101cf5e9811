package app.trainer;

import app.util.either.Either;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


/**
 * Resolves a profile data result: TrainerFailureRef handles the failure side and
 * TrainerProfileDataRef handles the success side.
 */
public final class TrainerDataFold extends Lambda implements Function1 {
    public final TrainerViewModel viewModel;

    @Override
    public Object invoke(Object o) {
        Either either = (Either) o;
        Intrinsics.checkNotNullParameter(either, "it");
        either.fold(new TrainerFailureRef(this.viewModel), new TrainerProfileDataRef(this.viewModel));
        return Unit.INSTANCE;
    }

    public TrainerDataFold(TrainerViewModel trainerViewModel) {
        super(1);
        this.viewModel = trainerViewModel;
    }
}
