package app.trainer;

import app.util.either.Either;

import f.s;
import f.x.c.l_2;
import f.x.d.j_2;
import f.x.d.k_2;

/**
 * Resolves a profile lookup result: TrainerFailureRef gets the failure side and TrainerProfileRef
 * gets the success side.
 */
public final class TrainerProfileFold extends k_2 implements l_2 {
    public final TrainerViewModel viewModel;

    @Override
    public Object p(Object o) {
        Either either = (Either) o;
        j_2.f(either, "it");
        either.fold(new TrainerFailureRef(this.viewModel), new TrainerProfileRef(this.viewModel));
        return s.a;
    }

    public TrainerProfileFold(TrainerViewModel trainerViewModel) {
        super(1);
        this.viewModel = trainerViewModel;
    }
}
