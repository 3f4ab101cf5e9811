package app.trainer;

import app.core.exception.Failure;

import f.a.f_2;
import f.s;
import f.x.c.l_2;
import f.x.d.h_2;
import f.x.d.j_2;
import f.x.d.w;

/**
 * Used as the failure side of TrainerUnlockFold; it forwards the Failure to
 * TrainerViewModel.postFailure with the constructor's view model.
 */
public final class TrainerDataFailureRef extends h_2 implements l_2 {
    @Override
    public Object p(Object o) {
        Failure failure = (Failure) o;
        j_2.f(failure, "p1");
        ((TrainerViewModel)this.o).handleFailure(failure);
        return s.a;
    }

    public TrainerDataFailureRef(TrainerViewModel viewModel) {
        super(1, viewModel);
    }

    @Override
    public final String D() {
        return "handleFailure(Lcom/exampledev/pokedialer/core/exception/Failure;)V";
    }

    @Override
    public final String getName() {
        return "handleFailure";
    }

    @Override
    public final f_2 t() {
        return w.a(TrainerViewModel.class);
    }
}
