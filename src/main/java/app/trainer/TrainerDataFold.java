package app.trainer;

import app.util.either.Either;

import f.s;
import f.x.c.l_2;
import f.x.d.j_2;
import f.x.d.k_2;

/**
 * Resolves a profile data result: TrainerUnlockFailureRef handles the failure side and
 * TrainerProfileDataRef handles the success side.
 */
public final class TrainerDataFold extends k_2 implements l_2 {
    public final TrainerViewModel viewModel;

    @Override
    public Object p(Object o) {
        Either either = (Either) o;
        j_2.f(either, "it");
        either.fold(new TrainerUnlockFailureRef(this.viewModel), new TrainerProfileDataRef(this.viewModel));
        return s.a;
    }

    public TrainerDataFold(TrainerViewModel trainerViewModel) {
        super(1);
        this.viewModel = trainerViewModel;
    }
}
